/*
 * Binds the users an album is shared with into cells showing a round portrait and a name. For each
 * cell convert loads the portrait URL through GlideApp, cropped to a circle, with the default
 * avatar as placeholder. It uses the alias when that is non-empty and the display name otherwise.
 */
package cn.brimetec.chat.kit.photo.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.brimetec.chat.app.logic.photo.data.ShareUserResult;
import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MineShareFriendAdapter extends BaseQuickAdapter<ShareUserResult, BaseViewHolder> {
    private Context context;

    public MineShareFriendAdapter(Context context, @Nullable List<ShareUserResult> data) {
        super(R.layout.photo_my_share_friend_item, data);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ShareUserResult item) {
        // Each bind starts a new request into the same ImageView, so Glide drops any earlier load
        // still running for a recycled cell before this one shows.
        GlideApp.with(context)
                .load(item.portrait)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.avatar_def)
                        .centerCrop()
                        .transform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.iv_friend_portrait));

        // Prefer the alias over the display name
        if (StringUtils.isNotEmpty(item.alias)) {
            helper.setText(R.id.tv_friend_nikename, item.alias);
        } else {
            helper.setText(R.id.tv_friend_nikename, item.displayName);
        }
    }
}
