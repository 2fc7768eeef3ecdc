/*
 * Binds photos into a load-more grid for picking, showing each full image, its selected state and
 * a video marker. The caller supplies the layout, so it must contain the thumbnail, edit-status
 * and video-marker views that convert looks up. loadingImg makes no request for a null or empty
 * URL and leaves the view as it was.
 */
package cn.brimetec.chat.kit.photo.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PrivacyPhotoSelectAdapter extends BaseQuickAdapter<PrivacyPhotoModel, BaseViewHolder> implements LoadMoreModule {

    private Context context;

    public PrivacyPhotoSelectAdapter(Context context, int layoutResId, @Nullable List<PrivacyPhotoModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    void loadingImg(String url, ImageView imageView) {
        if (StringUtils.isNotEmpty(url)) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }

    }
    @Override
    protected void convert(@NotNull BaseViewHolder helper, PrivacyPhotoModel item) {
        // Loads url rather than thumbnail, unlike the other photo grids, so each cell fetches the
        // full image.
        loadingImg(item.url, helper.getView(R.id.photo_thum_img));
        helper.getView(R.id.photo_edit_status).setSelected(item.isSelect);
        if(item.type==1){
            helper.setGone(R.id.photo_is_video,true);
        }else {
            helper.setGone(R.id.photo_is_video,false);
        }
    }
}
