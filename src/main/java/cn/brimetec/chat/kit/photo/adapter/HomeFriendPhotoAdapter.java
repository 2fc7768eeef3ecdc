/*
 * Binds album entries into list cells showing the album name, its photo count and a cover image.
 * For each bound cell convert writes the name and the count, using "0" when the count text is null
 * or empty. It then loads the cover URL from page through Glide with the default avatar as
 * placeholder.
 */
package cn.brimetec.chat.kit.photo.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.brimetec.chat.kit.photo.model.HomePhotoModel;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.R;

import java.util.List;

public class HomeFriendPhotoAdapter extends BaseQuickAdapter<HomePhotoModel.PicModel, BaseViewHolder> {
    protected Context context;

    public HomeFriendPhotoAdapter(Context context, List<HomePhotoModel.PicModel> data) {
        super(R.layout.photo_home_friend_item, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, HomePhotoModel.PicModel item) {
        ImageView imageView = helper.getView(R.id.iv_privacy_photo);
        helper.setText(R.id.tv_privacy_photo_name, item.name);
        // The count stays text and is shown unchanged; only null or empty text becomes "0", so no
        // number parsing can fail here.
        if (StringUtils.isNotEmpty(item.psize)) {
            helper.setText(R.id.tv_privacy_photo_number, item.psize);
        } else {
            helper.setText(R.id.tv_privacy_photo_number, "0");
        }
        Glide.with(context)
                .load(item.page)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.avatar_def)
                )
                .into(imageView);
    }
}
