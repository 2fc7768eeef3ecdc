/*
 * Drives a private photo album grid. It builds the picture selector's style and queues uploaded
 * picture urls as add requests, which are sent to PhotoService in one batch. It also toggles edit
 * and selection state on the model list shown by the adapter. dataList and adapter are passed in
 * and changed in place, and each change is followed by notifyDataSetChanged. Item 0 of the list is
 * left out of previews. setUploadCallback must be called before addPicToService, because every
 * outcome there reports through it.
 */
package cn.brimetec.chat.kit.photo.helper;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.app.logic.photo.PhotoService;
import cn.brimetec.chat.app.logic.photo.request.PicAddRequest;
import cn.brimetec.chat.kit.mm.MMPreviewActivity;
import cn.brimetec.chat.kit.mm.MediaEntry;
import cn.brimetec.chat.kit.photo.adapter.PrivacyPhotoGridAdapter;
import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.remote.ChatManager;

import com.luck.picture.lib.style.PictureParameterStyle;
import com.umeng.commonsdk.statistics.common.MLog;
import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPhotoHelper {

    private static final String TAG = "PrivacyPhotoHelper";
    /**
     * Requests pile up across addPic calls; addPicToService sends the whole list and clears it.
     */
    List<PicAddRequest> picList = new ArrayList<>();
    Context context;
    String photoAlbumId;
    List<PrivacyPhotoModel> dataList;
    PrivacyPhotoGridAdapter adapter;
    UploadCallback uploadCallback;

    public PrivacyPhotoHelper(Context context, String photoAlbumId, List<PrivacyPhotoModel> dataList, PrivacyPhotoGridAdapter adapter) {
        this.context = context;
        this.photoAlbumId = photoAlbumId;
        this.dataList = dataList;
        this.adapter = adapter;
    }

    /**
     * Builds a fresh style on each call. It uses #393a3e status, title and navigation bars, a
     * black container, white title and button text, and grey bottom bars, with drawables taken
     * from the app's resources.
     */
    public static PictureParameterStyle getDefaultStyle(Context context) {
        PictureParameterStyle selectMainStyle = new PictureParameterStyle();
        selectMainStyle.isChangeStatusBarFontColor = false;
        selectMainStyle.isOpenCompletedNumStyle = false;
        selectMainStyle.isOpenCheckNumStyle = false;
        selectMainStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        selectMainStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        selectMainStyle.pictureContainerBackgroundColor = ContextCompat.getColor(context, R.color.app_color_black);
        selectMainStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        selectMainStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        selectMainStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        selectMainStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        selectMainStyle.pictureTitleTextColor = ContextCompat.getColor(context, R.color.picture_color_white);
        selectMainStyle.pictureCancelTextColor = ContextCompat.getColor(context, R.color.picture_color_white);
        selectMainStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        selectMainStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        selectMainStyle.pictureBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_grey);
        selectMainStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        selectMainStyle.picturePreviewTextColor = ContextCompat.getColor(context, R.color.picture_color_white);
        selectMainStyle.pictureUnPreviewTextColor = ContextCompat.getColor(context, R.color.picture_color_white);
        selectMainStyle.pictureCompleteTextColor = ContextCompat.getColor(context, R.color.picture_color_white);
        selectMainStyle.pictureUnCompleteTextColor = ContextCompat.getColor(context, R.color.picture_color_white);
        selectMainStyle.picturePreviewBottomBgColor = ContextCompat.getColor(context, R.color.picture_color_grey);
        selectMainStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        selectMainStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        selectMainStyle.pictureOriginalFontColor = ContextCompat.getColor(context, R.color.app_color_white);
        selectMainStyle.pictureExternalPreviewGonePreviewDelete = true;
        selectMainStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        return selectMainStyle;
    }

    /**
     * Queues one request tagged with the current user id and this helper's album id. Nothing is
     * sent until addPicToService. type is passed through as given, while onSelect treats 2 as
     * video.
     */
    public void addPic(String url, int type) {
        picList.add(new PicAddRequest(ChatManager.Instance().getUserId(), photoAlbumId,
                type, url));
    }

    public void addPicToService() {
        // With nothing queued (every upload failed), no request is sent and the failure is reported.
        if (BeanUtils.isEmpty(picList)) {
            uploadCallback.onUIUploadFailure();
            return;
        }
        // Success and failure both pass straight to uploadCallback. On failure, the service's code
        // and message are only written to the log.
        PhotoService.Instance().addQiniuImgUrlToUser(picList, new PhotoService.AddUrlCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "-->上传失败 code：" + code + "，msg：" + msg);
                uploadCallback.onUIUploadFailure();
            }

            @Override
            public void onUiSuccess() {
                VLog.e(TAG, "-->上传成功");
                uploadCallback.onUIUploadSuccess();
            }
        });
        picList.clear();
    }

    /**
     * Stops at the first selected item. An empty list, or one with nothing selected, gives false.
     */
    public boolean isSelectImg() {
        boolean isSelect = false;
        for (PrivacyPhotoModel model : dataList) {
            if (model.isSelect) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }

    /**
     * Entering edit mode sets editStatus 1 on every item and keeps any existing selections.
     * Cancelling sets each back to 0 and clears isSelect, so the next edit session starts with
     * nothing selected.
     */
    public void onEditPhotoClick(boolean isCancelEdit) {
        for (int i = 0; i < dataList.size(); i++) {
            if (isCancelEdit) {
                dataList.get(i).editStatus = 0;
                dataList.get(i).isSelect = false;
            } else {
                dataList.get(i).editStatus = 1;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * position must be a valid index into dataList. In normal mode (editStatus 0) a tap opens the
     * preview, and in edit mode it flips the item's selection. Items with isEdit false are ignored
     * in both modes.
     */
    public void onSelect(int position) {
        if (dataList.get(position).editStatus == 0) {
            // 正常状态：预览
            if (dataList.get(position).isEdit) {
                // 第0项不参与预览，故下标减一
                int realPosition = position - 1;
                VLog.e("-->click img index = " + realPosition);
                List<MediaEntry> mediaEntries = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    // Item 0 is always skipped, whatever its fields hold, which matches the
                    // minus-one offset above.
                    if (i == 0) {
                        continue;
                    }
                    MediaEntry entry = new MediaEntry();
                    PrivacyPhotoModel photoModel = dataList.get(i);
                    String url = photoModel.url;
                    entry.setThumbnailUrl(photoModel.thumbnail);
                    entry.setMediaUrl(url);
                    // Model type 2 becomes media type 1, logged as video. Every other model type
                    // becomes 0, logged as an image.
                    if (photoModel.type == 2) {
                        MLog.e("->视频地址：" + url);
                        entry.setType(1);
                    } else {
                        MLog.e("->图片地址：" + url);
                        entry.setType(0);
                    }
                    mediaEntries.add(entry);
                }
                // The preview receives every item except the first and opens at realPosition.
                MMPreviewActivity.startActivity(context, mediaEntries, realPosition, 1);
            }
        } else {
            // 编辑状态
            if (dataList.get(position).isEdit) {
                // Toggles only the tapped item. Other selections stay as they are until edit mode
                // is cancelled.
                if (dataList.get(position).isSelect) {
                    dataList.get(position).isSelect = false;
                } else {
                    dataList.get(position).isSelect = true;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setUploadCallback(UploadCallback callback) {
        this.uploadCallback = callback;
    }

    /**
     * Receives the single outcome of each addPicToService call: failure when nothing was queued or
     * the service reports an error, success otherwise.
     */
    public interface UploadCallback {
        void onUIUploadFailure();

        void onUIUploadSuccess();
    }
}
