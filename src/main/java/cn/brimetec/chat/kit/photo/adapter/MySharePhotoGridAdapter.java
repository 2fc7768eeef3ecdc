/*
 * Binds a user's shared photos into a load-more grid, optionally ending with an "add" cell. When
 * isOpreation is true the constructor appends that cell to the caller's list, so the list passed
 * in grows by one. convert switches between the add view and the thumbnail by imgType, sets the
 * video marker by type and loads the thumbnail. It also marks every bound item editable and shows
 * the edit-status view only when editStatus is 1.
 */
package cn.brimetec.chat.kit.photo.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MySharePhotoGridAdapter extends BaseQuickAdapter<PrivacyPhotoModel, BaseViewHolder> implements LoadMoreModule {
    private Context context;
    private boolean isOpreation;

    public MySharePhotoGridAdapter(Context context, List<PrivacyPhotoModel> data, boolean isOpreation) {
        super(R.layout.photo_myshare_image_item, data);
        this.context = context;
        this.isOpreation=isOpreation;
        VLog.e("-->共享是否可添加："+isOpreation);
       // The add cell goes after the items already in data, and data must be a mutable list or add
       // throws UnsupportedOperationException.
       if(this.isOpreation){
           data.add(createAddImage());
       }
    }


    // Item with imgType 0, rendered as the "add" button
    public PrivacyPhotoModel createAddImage() {
        return new PrivacyPhotoModel(0);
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
        // imgType 0 marks the add cell: the add view is shown and the thumbnail view hidden. Any
        // other value does the reverse, so both views are reset on every bind.
        if (item.imgType == 0) {
            helper.setGone(R.id.photo_add,false);
            helper.setGone(R.id.photo_thum_img_view,true);
        } else {
            helper.setGone(R.id.photo_add,true);
            helper.setGone(R.id.photo_thum_img_view,false);
        }
        if (item.type == 1) {
            helper.setGone(R.id.photo_is_video,true);
        } else {
            helper.setGone(R.id.photo_is_video,false);
        }
        helper.setGone(R.id.photo_vip_status,true);
        loadingImg(item.thumbnail, helper.getView(R.id.photo_thum_img));
        item.isEdit=true;
        helper.getView(R.id.photo_edit_status).setSelected(item.isSelect);
        if(item.editStatus==1){
            helper.setGone(R.id.photo_vip_status,true);
            helper.setGone(R.id.photo_edit_status,false);
        }else {
            helper.setGone(R.id.photo_edit_status,true);
        }
    }
}
