/*
 * Binds a user's private photos into a load-more grid that always ends with an "add" cell and puts
 * a VIP cover over some cells. The constructor appends the add cell to the caller's list and reads
 * the VIP and validity flags from UserManager once. convert picks the add view or the thumbnail by
 * imgType. It then uses overFlag, the VIP flag and the cell's adapter position to decide between
 * the image and the VIP cover, and records the result in the item's isEdit. Only items left
 * editable get their selection state and edit-status view set.
 */
package cn.brimetec.chat.kit.photo.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.brimetec.chat.app.manager.UserManager;
import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wjsm.chat.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PrivacyPhotoGridAdapter extends BaseQuickAdapter<PrivacyPhotoModel, BaseViewHolder> implements LoadMoreModule {
    private Context context;
    private boolean isVip;
    private boolean isValidfy;

    public PrivacyPhotoGridAdapter(Context context, List<PrivacyPhotoModel> data) {
        super(R.layout.photo_privacy_image_item, data);
        this.context = context;

        // Added before the flags are read, after the caller's existing items; data must be a
        // mutable list or add throws.
        data.add(createAddImage());
        // Read once here, so a later change in VIP status is only seen by a newly built adapter.
        isVip = UserManager.instance().isVip();
        isValidfy = UserManager.instance().isValidy();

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

    void loadingVip(ImageView imageView) {
        // A load still running for the cell's earlier item must not replace the cover
        Glide.with(context).clear(imageView);
        imageView.setImageResource(R.mipmap.photo_vip_def);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PrivacyPhotoModel item) {
        // Position counts all adapter rows, so positions 0 to 5 are the first six cells. For
        // example, position 6 is the seventh cell and falls into the covered branches.
        int adapterPosition = helper.getAdapterPosition();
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
        // Items past the first six are locked behind the VIP cover unless the user is VIP
        if (item.overFlag != 0) {
            // With overFlag set, cells past position 5 get the cover even for VIP users. Earlier
            // cells load the full url rather than the thumbnail.
            if (adapterPosition > 5) {
                loadingVip(helper.getView(R.id.photo_thum_img));
                helper.setGone(R.id.photo_vip_status,true);
                helper.setGone(R.id.photo_edit_status,true);
                item.isEdit=false;
            } else {
                loadingImg(item.url, helper.getView(R.id.photo_thum_img));
                item.isEdit=true;
            }
        }else if(isVip){
            helper.setGone(R.id.photo_vip_status,true);
            loadingImg(item.thumbnail, helper.getView(R.id.photo_thum_img));
            item.isEdit=true;
        } else {
            if (adapterPosition > 5) {
                loadingVip(helper.getView(R.id.photo_thum_img));
                // A recycled cell may still show an unlocked item's state
                helper.setGone(R.id.photo_vip_status,false);
                helper.setGone(R.id.photo_edit_status,true);
                item.isEdit=false;
            } else {
                helper.setGone(R.id.photo_vip_status,true);
                loadingImg(item.thumbnail, helper.getView(R.id.photo_thum_img));
                item.isEdit=true;
            }
        }
        // Covered cells have isEdit false and skip this block, so their edit-status view stays
        // hidden and their selection is not shown.
        if(item.isEdit){
            helper.getView(R.id.photo_edit_status).setSelected(item.isSelect);
            if(item.editStatus==1){
                helper.setGone(R.id.photo_vip_status,true);
                helper.setGone(R.id.photo_edit_status,false);
            }else {
                helper.setGone(R.id.photo_edit_status,true);
            }

        }
    }
}
