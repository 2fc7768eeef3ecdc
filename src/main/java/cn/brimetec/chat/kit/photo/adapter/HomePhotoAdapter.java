/*
 * Binds album entries into list cells, labelling each as one of two album kinds by its type and
 * showing its cover and photo count. For type 1 the cover URL is loaded with the default avatar as
 * placeholder. For other types the VIP cover is shown when overFlag is non-zero; otherwise the URL
 * is loaded with the VIP cover as placeholder. The count falls back to "0" when its text is null
 * or empty, and the user's validity flag is read once from UserManager when the adapter is built.
 */
package cn.brimetec.chat.kit.photo.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.brimetec.chat.app.manager.UserManager;
import cn.brimetec.chat.kit.photo.model.HomePhotoModel;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.R;

import java.util.List;

public class HomePhotoAdapter extends BaseQuickAdapter<HomePhotoModel.PicModel, BaseViewHolder> {
    protected Context context;
    /**
     * Snapshot taken in the constructor; later changes in UserManager are not seen by this
     * adapter.
     */
    private boolean isValidfy;

    public HomePhotoAdapter(Context context, List<HomePhotoModel.PicModel> data) {
        super(R.layout.photo_home_item, data);
        this.context = context;
        isValidfy = UserManager.instance().isValidy();
    }


    @Override
    protected void convert(BaseViewHolder helper, HomePhotoModel.PicModel item) {
        ImageView imageView = helper.getView(R.id.iv_privacy_photo);
        if (item.type == 1) {
            helper.setText(R.id.tv_privacy_photo_name, "私密相册");
            Glide.with(context)
                    .load(item.page)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.avatar_def)
                    )
                    .into(imageView);
        } else {
            helper.setText(R.id.tv_privacy_photo_name, "共享相册");
            // Over the limit: show the VIP cover instead of the album image
            if (item.overFlag != 0) {
                imageView.setImageResource(R.mipmap.photo_vip_def);
            } else {
                Glide.with(context)
                        .load(item.page)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.photo_vip_def)
                        )
                        .into(imageView);
            }
        }
        if (StringUtils.isNotEmpty(item.psize)) {
            helper.setText(R.id.tv_privacy_photo_number, item.psize);
        } else {
            helper.setText(R.id.tv_privacy_photo_number, "0");
        }
    }

}
