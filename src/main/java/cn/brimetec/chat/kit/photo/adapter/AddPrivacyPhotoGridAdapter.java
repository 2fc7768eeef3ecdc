/*
 * Binds photo or video items into grid cells of a load-more list, showing a thumbnail, a video
 * marker and a selection state per item. BaseQuickAdapter calls convert for each cell as it is
 * bound. convert sets the video marker from the item's type and copies the item's selection onto
 * the edit-status view. It then hands the thumbnail URL to loadingImg, which loads it through
 * Glide with the default avatar as placeholder.
 */
package cn.brimetec.chat.kit.photo.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AddPrivacyPhotoGridAdapter extends BaseQuickAdapter<PrivacyPhotoModel, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used only to start the Glide requests in loadingImg.
     */
    private Context context;

    public AddPrivacyPhotoGridAdapter(Context context, List<PrivacyPhotoModel> data) {
        super(R.layout.photo_privacy_image_add_item, data);
        this.context = context;

    }


    /**
     * With a null or empty URL no request is made, and the view is cleared of the earlier item.
     */
    void loadingImg(String url, ImageView imageView) {
        if (StringUtils.isNotEmpty(url)) {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.avatar_def)
                    )
                    .into(imageView);
        } else {
            Glide.with(context).clear(imageView);
        }
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PrivacyPhotoModel item) {
        // setGone(true) makes a view GONE, so type 1 hides the video marker and any other type
        // shows it. Both branches set the view, so a recycled cell never keeps the marker state of
        // its earlier item.
        if (item.type == 1) {
            helper.setGone(R.id.photo_is_video, true);
        } else {
            helper.setGone(R.id.photo_is_video, false);
        }
        helper.getView(R.id.photo_edit_status).setSelected(item.isSelect);
        loadingImg(item.thumbnail, helper.getView(R.id.photo_thum_img));
    }
}
