package cn.brimetec.chat.kit.photo.helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.app.logic.photo.PhotoService;
import cn.brimetec.chat.app.logic.photo.request.PicAddRequest;
import cn.brimetec.chat.kit.mm.MMPreviewActivity;
import cn.brimetec.chat.kit.mm.MediaEntry;
import cn.brimetec.chat.kit.photo.adapter.MySharePhotoGridAdapter;
import cn.brimetec.chat.kit.photo.dialog.PhotoEditDialog;
import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.wildfirechat.remote.ChatManager;

/**
 * Works on a shared album's list (held with its adapter): queues uploaded items and sends them,
 * switches batch-edit mode, toggles selections, opens the preview and offers the album actions.
 */
public class MySharePhotoHelper {

    private static final String TAG = "MySharePhotoHelper";

    private final Context context;
    private final String photoAlbumId;
    private final List<PrivacyPhotoModel> dataList;
    private final MySharePhotoGridAdapter adapter;
    private final List<PicAddRequest> picList = new ArrayList<>();
    private OpreationCallback opreationCallback;

    /**
     * @param isOpreation management mode; the list then leads with the add tile, which the
     *                    preview skips like any add tile, so the mode needs no keeping here
     */
    public MySharePhotoHelper(Context context, String photoAlbumId, List<PrivacyPhotoModel> dataList,
                              MySharePhotoGridAdapter adapter, boolean isOpreation) {
        this.context = context;
        this.photoAlbumId = photoAlbumId;
        this.dataList = dataList;
        this.adapter = adapter;
    }

    public void setOpreationCallback(OpreationCallback callback) {
        this.opreationCallback = callback;
    }

    /** Queues an uploaded file (its key; 1 image, 2 video) for this album. */
    public void addPic(String key, int type) {
        picList.add(new PicAddRequest(ChatManager.Instance().getUserId(), photoAlbumId, type, key));
    }

    /** Sends the queued items; with none (every upload failed) it reports a failure. */
    public void addPicToService() {
        if (picList.isEmpty()) {
            opreationCallback.onUIUploadFailure();
            return;
        }
        List<PicAddRequest> batch = new ArrayList<>(picList);
        picList.clear();
        PhotoService.Instance().addQiniuImgUrlToUser(batch, new PhotoService.AddUrlCallback() {
            @Override
            public void onUiSuccess() {
                opreationCallback.onUIUploadSuccess();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "-->添加失败 code：" + code + "，msg：" + msg);
                opreationCallback.onUIUploadFailure();
            }
        });
    }

    public boolean isSelectImg() {
        for (PrivacyPhotoModel model : dataList) {
            if (model.isSelect) {
                return true;
            }
        }
        return false;
    }

    /** Enters batch-edit mode, or leaves it and clears every selection. */
    public void onEditPhotoClick(boolean isCancelEdit) {
        for (PrivacyPhotoModel model : dataList) {
            if (isCancelEdit) {
                model.editStatus = 0;
                model.isSelect = false;
            } else {
                model.editStatus = 1;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Normal mode: previews the album from this item; edit mode: toggles its selection. */
    public void onSelect(int position) {
        PrivacyPhotoModel item = dataList.get(position);
        if (!item.isEdit) {
            return;
        }
        if (item.editStatus != 0) {
            item.isSelect = !item.isSelect;
            adapter.notifyDataSetChanged();
            return;
        }
        List<MediaEntry> entries = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < dataList.size(); i++) {
            PrivacyPhotoModel model = dataList.get(i);
            if (model.imgType == 0) {
                continue;
            }
            if (i == position) {
                current = entries.size();
            }
            MediaEntry entry = new MediaEntry();
            entry.setThumbnailUrl(model.thumbnail);
            entry.setMediaUrl(model.url);
            entry.setType(model.type == 2 ? 1 : 0);
            entries.add(entry);
        }
        MMPreviewActivity.startActivity(context, entries, current, 1);
    }

    /** Album actions: 1 batch delete, 2 share with friends (reported through onUpdateHeader). */
    public void showPickerOpreationDialog() {
        PhotoEditDialog dialog = new PhotoEditDialog(context);
        dialog.setCallback(type -> {
            dialog.dismiss();
            opreationCallback.onUpdateHeader(type);
        });
        dialog.show();
    }

    public interface OpreationCallback {
        void onUpdateHeader(int type);

        void onUIUploadSuccess();

        void onUIUploadFailure();
    }
}
