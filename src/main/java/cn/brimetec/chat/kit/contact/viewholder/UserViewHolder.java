/*
 * Binds one contact row from a UIUserInfo: it shows the index letter only when the row is flagged
 * to, and sets the display name, the portrait and a VIP badge chosen by the user's viptype. The
 * constructor takes the fragment and adapter so the row matches the signature used across the
 * contact list. Only the item view is used, through ButterKnife.
 */
package cn.brimetec.chat.kit.contact.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.contact.UserListAdapter;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wjsm.chat.R;

/**
 * Contact row (layout {@code contact_item_contact}): portrait, display name, index letter and VIP badge.
 */
public class UserViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.categoryTextView)
    TextView categoryTextView;
    @BindView(R.id.gradeVip)
    ImageView ivGradeVip;

    /**
     * fragment and adapter may be null (search module, blacklist).
     */
    public UserViewHolder(Fragment fragment, UserListAdapter adapter, @NonNull View itemView) {
        super(itemView);
        // Binds the annotated views; the fragment and adapter arguments are not stored.
        ButterKnife.bind(this, itemView);
    }

    public void onBind(UIUserInfo uiUserInfo) {
        UserInfo userInfo = uiUserInfo.getUserInfo();
        // The visibility is set on both branches because recycled rows keep their previous state.
        if (uiUserInfo.isShowCategory()) {
            categoryTextView.setVisibility(View.VISIBLE);
            categoryTextView.setText(uiUserInfo.getCategory());
        } else {
            categoryTextView.setVisibility(View.GONE);
        }
        nameTextView.setText(ChatManager.Instance().getUserDisplayName(userInfo));
        Glide.with(itemView.getContext())
                .load(userInfo.portrait)
                .apply(new RequestOptions().placeholder(R.mipmap.avatar_def).centerCrop())
                .into(portraitImageView);
        // 0 hides the badge and returns early; 1 and 2 pick their own icons, and any other value
        // uses the third icon.
        switch (userInfo.viptype) {
            case 0:
                ivGradeVip.setVisibility(View.GONE);
                return;
            case 1:
                ivGradeVip.setImageResource(R.mipmap.ic_luck_vip_month);
                break;
            case 2:
                ivGradeVip.setImageResource(R.mipmap.ic_luck_vip_year);
                break;
            default:
                ivGradeVip.setImageResource(R.mipmap.ic_luck_vip_forever);
                break;
        }
        // Reached only for a non-zero viptype; it makes the badge visible again after a recycled
        // row had hidden it.
        ivGradeVip.setVisibility(View.VISIBLE);
    }
}
