/*
 * Shows a list of ChildUser rows in a RecyclerView, each with a round avatar, a display name and a
 * membership label with an optional icon. Rows arrive through setUsers, which replaces the held
 * list and redraws everything. Until then the item count is zero. The label and icon for every row
 * come from the single BindUser passed to the constructor, not from each child.
 */
package cn.brimetec.chat.app.calc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.app.calc.model.BindUser;
import cn.brimetec.chat.app.calc.model.ChildUser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

import java.util.List;

public class BindSuccessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    BindUser bindUser;
    public List<ChildUser> users;


    public BindSuccessAdapter(Activity activity,BindUser bindUser){
        this.activity=activity;
        this.bindUser=bindUser;
    }

    @Override
    public int getItemCount() {
        // A null list, the state before setUsers is called, counts as an empty list.
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BindUserViewHolder
        // instances.
        BindUserViewHolder holder = (BindUserViewHolder) viewHolder;
        holder.bind(users.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches item views itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.calc_bind_success_item, viewGroup, false);
        return new BindUserViewHolder(itemView);
    }

    public void setUsers(List<ChildUser> users){
        this.users=users;
        // The whole list is redrawn with no diff. The list is kept by reference, so any later
        // change to it needs another notify call.
        notifyDataSetChanged();
    }


    class BindUserViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.vip_user_icon)
        ImageView userIcon;
        @BindView(R.id.vip_tv_displayname)
        TextView userDisplayName;
        @BindView(R.id.vip_iv_level)
        ImageView ivVipLevel;
        @BindView(R.id.vip_tv_level)
        TextView tvVipLevel;

        public BindUserViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four @BindView fields below from itemView.
            ButterKnife.bind(this,itemView);
        }

        public void bind(ChildUser user){
            // Glide loads with the activity's lifecycle, shows the default avatar while loading,
            // and crops the image to a circle.
            Glide.with(activity).load(user.getPortrait()).apply(new RequestOptions().placeholder(R.mipmap.avatar_def).transform(new CircleCrop())).into(userIcon);
            userDisplayName.setText(user.getDisplayName());

            // The viptype is read from the shared bindUser, so all rows show the same level. For
            // example, viptype 2 sets "包年用户" and a visible year icon. A value outside 0 to 3
            // matches no case and leaves whatever a recycled holder showed before.
            switch (bindUser.getViptype()) {
                case 0:
                    // 普通用户
                    tvVipLevel.setText("普通用户");
                    // Case 0 hides the icon, so cases 1 to 3 must make it visible again on reused
                    // holders.
                    ivVipLevel.setVisibility(View.GONE);
                    break;
                case 1:
                    tvVipLevel.setText("包月用户");
                    ivVipLevel.setImageResource(R.mipmap.ic_luck_vip_month);
                    ivVipLevel.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvVipLevel.setText("包年用户");
                    ivVipLevel.setImageResource(R.mipmap.ic_luck_vip_year);
                    ivVipLevel.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvVipLevel.setText("永久用户");
                    ivVipLevel.setImageResource(R.mipmap.ic_luck_vip_forever);
                    ivVipLevel.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }
}
