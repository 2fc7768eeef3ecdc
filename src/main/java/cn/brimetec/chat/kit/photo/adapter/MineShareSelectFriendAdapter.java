/*
 * Binds users into a pick list where each cell shows a name, a round portrait and a selected
 * marker. convert asks ChatManager for the user's display name and loads the portrait through
 * GlideApp with a circle crop and the default avatar as placeholder. It then copies the item's
 * isSelect flag onto the marker view.
 */
package cn.brimetec.chat.kit.photo.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.photo.model.ShareUserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MineShareSelectFriendAdapter extends BaseQuickAdapter<ShareUserInfo, BaseViewHolder> {
    private Context context;

    public MineShareSelectFriendAdapter(Context context, @Nullable List<ShareUserInfo> data) {
        super(R.layout.photo_my_share_select_friend_item, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ShareUserInfo item) {
        helper.setText(R.id.tv_friend_nikename, ChatManager.Instance().getUserDisplayName(item));
        GlideApp.with(context)
                .load(item.portrait)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.avatar_def)
                        .centerCrop()
                        .transform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.iv_friend_portrait));
        // Selection lives on the item, not the view, so it is set again on every bind; to toggle a
        // pick, change isSelect and rebind that position.
        helper.getView(R.id.iv_friend_select).setSelected(item.isSelect);
    }
}
