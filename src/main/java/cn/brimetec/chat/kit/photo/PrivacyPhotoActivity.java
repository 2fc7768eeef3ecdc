/*
 * Shows one private album's photos and videos in a three-column paged grid, lets the user
 * batch-delete selected items, and uploads newly picked media. Paging state (pageIndex, isRefresh,
 * isEditOpreation) and the shared dataList steer loadData, whose callback clears the list, puts an
 * add tile first, or appends, as those flags say. Adding runs selectResource, then
 * onActivityResult, which filters the picks and collects their paths, then getQiniuToken, then
 * uploadFile/uploadImg with one Qiniu put per file. When uploadImgList empties,
 * PrivacyPhotoHelper.addPicToService is called, and the helper reports back through the
 * UploadCallback methods. Successful deletes and adds both reload from page 0 so that the add tile
 * comes back first.
 */
package cn.brimetec.chat.kit.photo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.photo.PhotoService;
import cn.brimetec.chat.app.manager.UserManager;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.photo.adapter.PrivacyPhotoGridAdapter;
import cn.brimetec.chat.kit.photo.dialog.VipPhotoInterceptDialog;
import cn.brimetec.chat.kit.photo.helper.GlideEngine;
import cn.brimetec.chat.kit.photo.helper.PrivacyPhotoHelper;
import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import cn.brimetec.chat.kit.photo.model.UploadFileInfo;
import cn.brimetec.chat.kit.photo.utils.MediaFile;
import cn.brimetec.chat.kit.photo.utils.Tools;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.AffirmCancelDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.UrlSafeBase64;
import com.wjsm.chat.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyPhotoActivity extends WfcBaseActivity implements PrivacyPhotoHelper.UploadCallback {
    String TAG = PrivacyPhotoActivity.class.getSimpleName();

    /**
     * Set just before a reload from page 0 so that the next successful page puts an add tile in
     * front of the models; loadData clears it once used.
     */
    boolean isEditOpreation;

    MenuItem editMenuItem;

    @OnClick(R.id.btn_photo_delete)
    void onDeleteClick() {
        List<String> ids = new ArrayList<>();
        for (PrivacyPhotoModel model : this.dataList) {
            if (model.isSelect) {
                ids.add(model.id);
            }
        }

        if (ids.size() == 0) {
            UIUtils.showToast("没有选中要删除的内容");
            return;
        }

        AffirmCancelDialog dialog = new AffirmCancelDialog(this);
        dialog.setMessage("删除后无法恢复");
        dialog.show();
        dialog.setOkOnClickListener("确认删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteImg(ids);
            }
        });
    }

    @BindView(R.id.base_recyclerview)
    RecyclerView recyclerView;
    PrivacyPhotoGridAdapter adapter;
    // 图片选择帮助工具
    PrivacyPhotoHelper privacyPhotoHelper;

    @BindView(R.id.btn_photo_delete)
    Button btnDelete;

    String photoAlbumId;

    /**
     * Sent with every query and handed to closeAdapterRefresh together with the page result.
     */
    int pageSize = 20;
    /**
     * Zero-based page number: loadMore increments it before querying, onRefresh resets it to 0,
     * and a failure with a non-zero code steps it back.
     */
    int pageIndex = 0;
    /**
     * Makes the next successful response clear dataList before appending, so page 0 replaces the
     * grid instead of being added to it.
     */
    boolean isRefresh;
    boolean isVip = true;
    /**
     * One list instance is shared with the adapter and the helper, so changes made here are what
     * the grid and the helper see.
     */
    List<PrivacyPhotoModel> dataList = new ArrayList<>();

    // 待上传图片列表
    List<UploadFileInfo> uploadImgList = new ArrayList<>();

    // 相册选择器样式
    private PictureParameterStyle mPictureParameterStyle;

    @Override
    protected int menu() {
        return R.menu.photo_edit;
    }

    @Override
    protected void afterMenus(Menu menu) {
        editMenuItem = menu.findItem(R.id.photo_edit);
    }

    @Override
    protected int contentLayout() {
        return R.layout.photo_privacy_activity;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        photoAlbumId = getIntent().getStringExtra("photoAlbumId");
        // Read once on creation; onAddImage uses this cached value.
        isVip = UserManager.instance().isVip();
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle("私密相册");
        btnDelete.setVisibility(View.GONE);
        adapter = new PrivacyPhotoGridAdapter(this, dataList);
        // Taps on a thumbnail or on the add tile are routed to onChildClick with the adapter
        // position.
        adapter.addChildClickViewIds(R.id.photo_thum_img_view, R.id.photo_add);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onChildClick(position, view);
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore();
        });

        // The helper receives the same dataList and adapter, plus the album id from the intent.
        privacyPhotoHelper = new PrivacyPhotoHelper(this, photoAlbumId, dataList, adapter);
        privacyPhotoHelper.setUploadCallback(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        // The picker style is set after the first query is sent; it is used only when
        // selectResource runs after a tap.
        loadData();

        mPictureParameterStyle = PrivacyPhotoHelper.getDefaultStyle(this);
    }

    void onChildClick(int position, View view) {
        switch (view.getId()) {
            case R.id.photo_add:
                onAddImage();
                return;
            case R.id.photo_thum_img_view:
                privacyPhotoHelper.onSelect(position);
                // The delete button is enabled only while the helper reports at least one selected
                // item.
                btnDelete.setEnabled(privacyPhotoHelper.isSelectImg());
                break;
            default:
                break;
        }
    }

    void loadMore() {
        pageIndex++;
        VLog.e("-->查询下一页：" + pageIndex);
        loadData();
    }

    void onRefresh() {
        isRefresh = true;
        pageIndex = 0;
        loadData();
    }

    void loadData() {
        PhotoService.Instance().getMyPrivacy(photoAlbumId, pageIndex, pageSize, new PhotoService.MyPrivacyPhotoCallback() {
            @Override
            public void onUiSuccess(List<PrivacyPhotoModel> models) {
                VLog.e("-->私密相册查询成功");
                hideLoadingDialog();

                // The list is cleared here, when the response arrives, not when the refresh
                // starts, so old items stay visible until then.
                if (isRefresh) {
                    isRefresh = false;
                    dataList.clear();
                }

                // Added after any clear, so the add tile becomes the first item of page 0.
                if (isEditOpreation) {
                    isEditOpreation = false;
                    dataList.add(adapter.createAddImage());
                }

                if (!BeanUtils.isEmpty(models)) {
                    dataList.addAll(models);
                    // 补充图片类型字段
                    setPhotoAlbumView(models);

                    // Outside edit mode the menu is rebuilt, so onPrepareOptionsMenu can show the
                    // edit item now that items exist.
                    if (btnDelete.getVisibility() != View.VISIBLE) {
                        invalidateOptionsMenu();
                    }
                }

                UIUtils.closeAdapterRefresh(adapter, false, models, pageSize);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadingDialog();
                // With code 0 the page index is kept and, if the grid is empty, an add tile is
                // inserted so the user can still upload; the menu is refreshed to match.
                if (code == 0) {
                    if (dataList.size() == 0) {
                        dataList.add(adapter.createAddImage());
                    }
                    invalidateOptionsMenu();
                }
                // A failed page (the first one too, but not an empty one) is asked for again by
                // the next load-more
                if (code != 0) {
                    pageIndex--;
                }
                // On failure the whole dataList, not a page, is passed along with the failure flag
                // set.
                UIUtils.closeAdapterRefresh(adapter, true, dataList, pageSize);
                VLog.e("-->私密相册查询失败：" + code + "，msg = " + msg);
            }
        });
    }

    /**
     * Marks every loaded model with imgType 1; these are the same objects just added to dataList.
     */
    void setPhotoAlbumView(List<PrivacyPhotoModel> models) {
        for (PrivacyPhotoModel model : models) {
            model.imgType = 1;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The add tile counts as an entry, so the edit item also shows when the grid holds only
        // that tile.
        menu.findItem(R.id.photo_edit).setVisible(dataList.size() > 0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.photo_edit) {
            // Toggles edit mode: a visible delete button means edit mode is on and is closed here;
            // otherwise it is opened with a "取消" title.
            if (btnDelete.getVisibility() == View.VISIBLE) {
                resetEditView();
            } else {
                btnDelete.setVisibility(View.VISIBLE);
                this.editMenuItem.setTitle("取消");
                setHeaderTitle("批量删除");
            }
            // Passes true when edit mode was just closed and false when it was just opened.
            privacyPhotoHelper.onEditPhotoClick(btnDelete.getVisibility() != View.VISIBLE);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Also disables the delete button, so the next edit session starts disabled until something is
     * selected.
     */
    void resetEditView() {
        btnDelete.setVisibility(View.GONE);
        btnDelete.setEnabled(false);
        editMenuItem.setTitle("编辑");
        setHeaderTitle("私密相册");
    }

    void deleteImg(List<String> ids) {
        // On success the list is emptied and the grid notified at once, then page 0 is reloaded
        // with the add tile and edit mode is left; on failure only the server message is shown and
        // edit mode stays on.
        PhotoService.Instance().deleteImgs(ids, new PhotoService.DeleteCallback() {
            @Override
            public void onUiSuccess() {
                UIUtils.showToast("删除成功！");
                dataList.clear();
                adapter.notifyDataSetChanged();
                isEditOpreation = true;
                onRefresh();
                resetEditView();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                UIUtils.showToast(msg);
            }
        });
    }

    void onAddImage() {
        // When the first condition holds for a non-VIP user, the quota is 6 minus dataList.size(),
        // which counts the add tile: with 4 entries up to 2 files can be picked, and at 6 or more
        // the VIP dialog opens instead. Every other case allows 5.
        if (!BeanUtils.isEmpty(dataList.size() == 1) && !isVip) {
            //非会员
            if (dataList.size() < 6 && !isVip) {
                //可以继续上传图片
                selectResource(6 - dataList.size());
            } else {
                //不能在上传图片
                VipPhotoInterceptDialog dialog = new VipPhotoInterceptDialog(PrivacyPhotoActivity.this);
                dialog.show();
                dialog.setOkOnClickListener(v -> {
                    dialog.dismiss();
                    // Opens the pay page whose URL is read from SPConfig, formatted by
                    // UrlFormatUtils, in the in-app web view.
                    WfcWebViewActivity.loadUrl(PrivacyPhotoActivity.this, "升级VIP", UrlFormatUtils.formatLuckUrl(SPConfig.getString("yhb_vip_pay_url")), true);
                });
            }
        } else {
            selectResource(5);
        }
    }

    void selectResource(int maxNum) {
        // Flag raised while the picker is in front; onResume lowers it again. The picks come back
        // in onActivityResult under CHOOSE_REQUEST.
        GlobalValue.isAppOpenToThird = true;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .theme(R.style.customPictureDefaultStyle)// 主题样式设置
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isPageStrategy(false)// 是否开启分页策略
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .isWithVideoImage(true)// 图片和视频是否可以同选
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(maxNum)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .maxVideoSelectNum(5) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 屏幕方向
                .isOriginalImageControl(true)// 是否显示原图按钮
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .isGif(true)// 是否显示gif图片
                .isOpenClickSound(false)// 是否开启点击声音
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(1024)// 最小压缩大小
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalValue.isAppOpenToThird = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            if (data == null) return;
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<UploadFileInfo> uploadInfos = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                int mediaType = MediaFile.getFileTypeForMimeType(localMedia.getMimeType());
                VLog.e("-->文件int类型：" + mediaType + "，MideaType：" + localMedia.getMimeType());
                // 0 stays for non-video picks; the video branch sets 1.
                int fileType = 0;
                switch (mediaType) {
                    // 视频类型
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                        // getDuration is divided by 1000 to get seconds, so 300 is the 5-minute
                        // limit named in the toast; 26214400 is 25 × 1024 × 1024 bytes, the 25M
                        // limit.
                        long duration = localMedia.getDuration() / 1000;
                        long fileSize = localMedia.getSize();
                        VLog.e(TAG, "-->当前文件：" + fileSize + "，当前时长：" + duration + "秒");
                        if (duration > 300) {
                            UIUtils.showToast("您选中的第" + (i + 1) + "个视频超过时长5分钟");
                            // One video over a limit aborts the whole batch: returning here means
                            // getQiniuToken is never called, so nothing is uploaded.
                            return;
                        } else if (fileSize > 26214400) {
                            UIUtils.showToast("您选中的第" + (i + 1) + "个视频太大了，超过25M");
                            return;
                        }
                        fileType = 1;
                        break;
                    default:
                        break;
                }

                String realPath;
                // 是否压缩
                if (localMedia.isCompressed()) {
                    realPath = localMedia.getCompressPath();
                } else if (localMedia.isOriginal()) {
                    realPath = localMedia.getOriginalPath();
                } else if (StringUtils.isNotEmpty(localMedia.getAndroidQToPath())) {
                    realPath = localMedia.getAndroidQToPath();
                } else {
                    realPath = localMedia.getPath();
                }
                File file = new File(realPath);
                Uri uri = Uri.parse(Uri.decode(file.getAbsolutePath()));
                UploadFileInfo info = new UploadFileInfo();
                // filePath is the path part of the decoded absolute path, and uploadImg later
                // opens it as a File.
                info.filePath = uri.getPath();
                info.fileType = fileType;
                // The suffix from mediaType becomes the extension of the uploaded object name.
                info.suffix = MediaFile.getFileSuffix(mediaType);
                uploadInfos.add(info);
            }
            // One token is fetched per batch; an empty selection still fetches it, and uploadFile
            // then returns without uploading.
            getQiniuToken(uploadInfos);
        }
    }

    /**
     * Expects a JSON reply whose "code" must be 0 and whose "result" holds the upload token.
     */
    void getQiniuToken(List<UploadFileInfo> uploadInfos) {
        PhotoService.Instance().getQiniuToken(new PhotoService.QiniuTokenCallback() {
            @Override
            public void onUiSuccess(String result) {
                VLog.e("-->获取七牛token成功");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int codeNum = jsonObject.getInt("code");
                    // A non-zero code or bad JSON starts no upload, and is reported as a failure.
                    if (codeNum == 0) {
                        String token = jsonObject.getString("result");
                        uploadFile(token, uploadInfos);
                    } else {
                        onUIUploadFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onUIUploadFailure();
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e("-->获取七牛token失败：" + code + "，msg = " + msg);
                onUIUploadFailure();
            }
        });
    }

    void uploadFile(String token, List<UploadFileInfo> uploadfileInfos) {
        if (BeanUtils.isEmpty(uploadfileInfos)) return;
        // Every entry is added to uploadImgList before any put starts, so the pending list can
        // reach empty only after the last put of the batch finishes.
        showLoadingDialog();
        uploadImgList.addAll(uploadfileInfos);
        for (UploadFileInfo info : uploadfileInfos) {
            uploadImg(token, info);
        }
    }

    void uploadImg(String token, UploadFileInfo info) {
        // The UploadManager is built once and reused by later batches; its FileRecorder keeps
        // progress records under the app files dir.
        if (uploadManager == null) {
            try {
                uploadManager = new UploadManager(new FileRecorder(getFilesDir() + "/QiniuAndroid"), new KeyGenerator() {
                    @Override
                    public String gen(String key, File file) {
                        // 用文件路径+文件修改时间生成唯一 key
                        String path = file.getAbsolutePath() + ":" + file.lastModified();
                        // A timestamp name is the fallback record key if hashing throws.
                        String recordKey = System.currentTimeMillis() + ".progress";
                        try {
                            // The SHA-1 of path plus last-modified time, in URL-safe Base64, gives
                            // the same record key for the same unchanged file.
                            recordKey = UrlSafeBase64.encodeToString(Tools.sha1(path)) + ".progress";
                        } catch (NoSuchAlgorithmException e) {
                            Log.e("QiniuLab", e.getMessage());
                        } catch (UnsupportedEncodingException e) {
                            Log.e("QiniuLab", e.getMessage());
                        }
                        return recordKey;
                    }
                });
            } catch (IOException e) {
                Log.e("QiniuLab", e.getMessage());
            }
        }

        VLog.e("-->开始上传：文件路径-->" + info.filePath);
        File file = new File(info.filePath);
        // Progress is only logged; the cancel signal is polled from cancelUpload.
        UploadOptions options = new UploadOptions(new HashMap<>(), null, false, (key, percent) ->
                VLog.e("-->key = " + key + "，updateProgress = " + percent), () -> cancelUpload);
        // A random UUID name means uploading the same file twice yields two separate objects.
        String fileName = UUID.randomUUID().toString() + "." + info.suffix;
        VLog.e(TAG, "-->文件上传名：" + fileName);
        uploadManager.put(file, fileName, token, (key, responseInfo, response) -> {
            if (responseInfo.isOK()) {
                VLog.e("-->上传成功：" + fileName);
                if (StringUtils.isNotEmpty(key)) {
                    // Type stays 1 unless the path is recognized as a video, which gives 2.
                    int type = 1;
                    if (MediaFile.isImageFileType(file.getAbsolutePath())) {
                        //是图片
                        VLog.e("-->是图片：" + fileName);
                    } else {
                        if (MediaFile.isVideoFileType(file.getAbsolutePath())) {
                            type = 2;
                        }
                        VLog.e("-->是视频：" + fileName);
                    }
                    // Only a non-empty returned key is handed to the helper; the helper is later
                    // sent these keys by addPicToService.
                    privacyPhotoHelper.addPic(key, type);
                }
                uploadImgList.remove(info);
                uploadFileToService();
            } else {
                VLog.e("-->上传失败：" + responseInfo.toString());
                if (response != null) {
                    VLog.e(response.toString());
                }
                // A failed put is also removed from the pending list, so the batch still finishes
                // and only the successful keys are sent.
                uploadImgList.remove(info);
                uploadFileToService();
            }
        }, options);
    }

    void uploadFileToService() {
        // Called after every put and acts only once the last pending upload has finished.
        if (uploadImgList.size() != 0) return;
        privacyPhotoHelper.addPicToService();
    }

    UploadManager uploadManager;

    // 上传取消标记
    boolean cancelUpload;

    @Override
    public void onUIUploadFailure() {
        hideLoadingDialog();
        UIUtils.showToast("添加失败");
    }

    @Override
    public void onUIUploadSuccess() {
        // Reloads page 0 with the add tile; the loading dialog shown by uploadFile is hidden when
        // that query returns.
        isEditOpreation = true;
        onRefresh();
        UIUtils.showToast("添加成功！");
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setDarkMode(this);
    }
}
