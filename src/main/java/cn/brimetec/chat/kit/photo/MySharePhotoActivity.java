/*
 * Shows one shared photo album as a three-column grid and pages its entries in from PhotoService.
 * The user can add items or batch-delete selected ones. Items come either from the private album,
 * through a separate screen that only triggers a refresh on return, or from the local gallery.
 * Gallery files are checked, uploaded one by one with the Qiniu SDK under a token from
 * PhotoService, and handed to MySharePhotoHelper once every upload has ended. dataList is the same
 * list object the adapter and helper hold. isRefresh and isEditOpreation are set before a reload
 * and consumed by the next successful page load.
 */
package cn.brimetec.chat.kit.photo;

import android.app.Activity;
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

import cn.brimetec.chat.app.logic.photo.PhotoService;
import cn.brimetec.chat.app.manager.UserManager;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.photo.adapter.MySharePhotoGridAdapter;
import cn.brimetec.chat.kit.photo.dialog.PickerImgDialog;
import cn.brimetec.chat.kit.photo.helper.GlideEngine;
import cn.brimetec.chat.kit.photo.helper.MySharePhotoHelper;
import cn.brimetec.chat.kit.photo.helper.PrivacyPhotoHelper;
import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import cn.brimetec.chat.kit.photo.model.UploadFileInfo;
import cn.brimetec.chat.kit.photo.utils.MediaFile;
import cn.brimetec.chat.kit.photo.utils.Tools;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.AffirmCancelDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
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

/**
 * Acts as the helper's OpreationCallback: the helper reports menu choices through onUpdateHeader
 * and upload outcomes through onUIUploadSuccess or onUIUploadFailure.
 */
public class MySharePhotoActivity extends WfcBaseActivity implements MySharePhotoHelper.OpreationCallback{

    @BindView(R.id.base_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.btn_photo_delete)
    Button btnDelete;

    MenuItem editMenuItem;
    MySharePhotoHelper helper;
    MySharePhotoGridAdapter adapter;
    /**
     * The one list behind the grid; it is also passed to the adapter and helper, so it is changed
     * in place and never replaced.
     */
    List<PrivacyPhotoModel> dataList=new ArrayList<>();
    /**
     * Uploads still running. It is shared by every batch started here, so the final hand-off waits
     * until all in-flight uploads, from any batch, have completed.
     */
    List<UploadFileInfo> uploadImgList=new ArrayList<>();
    String photoAlbumId;
    String title;
    //共享相册编辑关联的私密相册ID（添加图片的时候用到）
    String privatePhotoId;
    //共享编辑关联页面的还是管理页面的(区别管理页的按钮状态，管理页只有会员才能编辑)
    boolean isOpreation;
    /**
     * Read by the upload cancellation signal; a pending upload stops once this is true.
     */
    boolean cancelUpload;
    /**
     * One-shot flag. When set, the next successful load puts the adapter's add-image tile into the
     * list before the fetched items, then clears the flag.
     */
    boolean isEditOpreation;
    int pageSize=50;
    /**
     * Zero-based page number: loadMore increments it before fetching, and onRefresh resets it to
     * 0.
     */
    int pageIndex=0;
    /**
     * One-shot flag: the next successful load empties dataList before appending, so a refresh
     * replaces the grid rather than extending it.
     */
    boolean isRefresh;
    boolean isVip=true;

    //七牛云上传文件
    UploadManager uploadManager;
    /**
     * Built at the end of afterViews and used only when the gallery is opened.
     */
    private PictureParameterStyle mPictureParameterStyle;

    @Override
    protected int contentLayout() {
        return R.layout.photo_my_share_activity;
    }

    @Override
    protected void afterViews(){
        super.afterViews();
        if(StringUtils.isEmpty(title)){
            setHeaderTitle("我的共享相册");
        }else{
            setHeaderTitle(title);
        }
        btnDelete.setVisibility(View.GONE);
        // isOpreation goes to both the adapter and the helper, so they agree on whether this is
        // the manageable view.
        adapter=new MySharePhotoGridAdapter(this,dataList,isOpreation);
        adapter.addChildClickViewIds(R.id.photo_thum_img_view,R.id.photo_add);
        adapter.setOnItemChildClickListener((adapter,view,position)-> onChildClick(position,view));
        adapter.getLoadMoreModule().setOnLoadMoreListener(()-> loadMore());
        helper=new MySharePhotoHelper(this,photoAlbumId,dataList,adapter,isOpreation);
        helper.setOpreationCallback(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setAdapter(adapter);
        loadData();
        mPictureParameterStyle= PrivacyPhotoHelper.getDefaultStyle(this);
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    protected void beforeViews(){
        super.beforeViews();
        photoAlbumId=getIntent().getStringExtra("photoAlbumId");
        privatePhotoId=getIntent().getStringExtra("privatePhotoId");
        isOpreation=getIntent().getBooleanExtra("isOpreation",true);
        title=getIntent().getStringExtra("title");
        if(isOpreation==false){
            //编辑状态，设置成会员就都可以弹框编辑
            isVip=true;
        }else{
            isVip= UserManager.instance().isVip();
        }
    }

    @Override
    protected int menu() {
        return R.menu.photo_edit;
    }

    @Override
    protected void afterMenus(Menu menu) {
        editMenuItem=menu.findItem(R.id.photo_edit);
    }

    /**
     * Leaves batch-delete mode. The header is set to the fixed default title, not to any title
     * passed in the intent.
     */
    void resetEditView(){
        btnDelete.setVisibility(View.GONE);
        btnDelete.setEnabled(false);
        editMenuItem.setTitle("编辑");
        setHeaderTitle("我的共享相册");
    }

    /**
     * The add tile opens the source chooser. A thumbnail tap toggles its selection in the helper,
     * and the delete button is enabled only while the helper reports at least one selected item.
     */
    void onChildClick(int position, View view){
        switch (view.getId()){
            case R.id.photo_add:
                {
                    onAddImage();
                }
            break;
            case R.id.photo_thum_img_view:
                {
                    helper.onSelect(position);
                    btnDelete.setEnabled(helper.isSelectImg());
                }
                break;
        }
    }

    void setPhotoAlbumView(List<PrivacyPhotoModel> list){
        for(PrivacyPhotoModel item:list){
            item.imgType=1;
        }
    }

    /**
     * Choice 1 opens the private-album picker under CODE_FROM_PRIVATE_PHOTO. Any other choice
     * opens the gallery with at most 5 images. The dialog closes in both cases.
     */
    void onAddImage(){
        PickerImgDialog dialog=new PickerImgDialog(this);
        dialog.show();
        dialog.setCallback((choice)->{
            if(choice==1){
                VLog.e("-->跳转到私密相册，ID = "+privatePhotoId);
                Intent intent=new Intent(MySharePhotoActivity.this,PrivacyPhotoAddActivity.class);
                intent.putExtra("photoAlbumId",privatePhotoId);
                intent.putExtra("sharePhotoId",photoAlbumId);
                startActivityForResult(intent,CODE_FROM_PRIVATE_PHOTO);
            }else{
                selectResource(5);
            }
            dialog.dismiss();
        });
    }

    @OnClick(R.id.btn_photo_delete)
    void onDeleteClick(){
        List<String> ids=new ArrayList<>();
        for(PrivacyPhotoModel item:dataList){
            if(item.isSelect){
                ids.add(item.id);
            }
        }
        if(ids.size()==0){
            UIUtils.showToast("没有选中要删除的内容");
            return;
        }
        AffirmCancelDialog dialog=new AffirmCancelDialog(this);
        dialog.setMessage("删除后无法恢复");
        dialog.show();
        dialog.setOkOnClickListener("确认删除",(view)->{
            dialog.dismiss();
            deleteImg(ids);
        });
    }

    /**
     * Opens the PictureSelector gallery for both images and videos. The result returns to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    void selectResource(int maxNum){
        //通知任务锁定应用后台监听
        GlobalValue.isAppOpenToThird=true;
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .isPageStrategy(false)
                .setPictureStyle(mPictureParameterStyle)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(maxNum)
                .minSelectNum(0)
                .maxVideoSelectNum(5)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEnablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(true)
                .isGif(true)
                .isOpenClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(1024)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * In the shared view the edit item is always hidden. In the management view it is shown only
     * while dataList holds at least one entry.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //管理的时候显示编辑，共享不用显示
        if(isOpreation==false){
            menu.findItem(R.id.photo_edit).setVisible(false);
        }else{
            menu.findItem(R.id.photo_edit).setVisible(dataList.size()>0);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Fetches page pageIndex of pageSize entries for photoAlbumId. On success it applies the
     * one-shot refresh and add-tile flags, appends the page, and tells the adapter whether more
     * may follow.
     */
    void loadData(){
        PhotoService.Instance().getMyPrivacy(photoAlbumId, pageIndex, pageSize, new PhotoService.MyPrivacyPhotoCallback() {
            @Override
            public void onUiSuccess(List<PrivacyPhotoModel> list) {
                VLog.e("-->私密相册查询成功");
                hideLoadingDialog();
                if(isRefresh){
                    isRefresh=false;
                    dataList.clear();
                }
                if(isEditOpreation){
                    isEditOpreation=false;
                    //在删除的时候，如果相册被删除了，下面的添加按钮就不显示了，所以在此判断和添加
                    dataList.add(adapter.createAddImage());
                }
                if(!BeanUtils.isEmpty(list)){
                    dataList.addAll(list);
                    // Marks only the newly fetched items. These are the same objects just
                    // appended, so the entries in dataList change too.
                    setPhotoAlbumView(list);
                    // Not done in batch-delete mode, which keeps the menu item titled "取消"
                    // untouched.
                    if(btnDelete.getVisibility()!=View.VISIBLE){
                        invalidateOptionsMenu();
                    }
                }
                UIUtils.closeAdapterRefresh(adapter,false,dataList,pageSize);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadingDialog();
                // Code 0 is treated as "no data". The add tile is inserted only if the list is
                // still empty, so the user can still add to an empty album.
                if(code==0) {
                    //无数据加个添加相册
                    if(dataList.size()==0){
                        dataList.add(adapter.createAddImage());
                    }
                    invalidateOptionsMenu();
                    UIUtils.closeAdapterRefresh(adapter,false,null,pageSize);
                }else{
                    // The failed page (the first one too) is asked for again by the next load-more
                    pageIndex--;
                    UIUtils.closeAdapterRefresh(adapter,true,dataList,pageSize);
                }
                VLog.e("-->共享相册查询失败："+code+"，msg = "+msg);
            }
        });
    }

    void loadMore(){
        // Example: after the first page (index 0) is shown, load-more asks for index 1, which
        // covers entries 50 to 99.
        pageIndex++;
        VLog.e("-->查询下一页："+pageIndex);
        loadData();
    }

    void onRefresh(){
        isRefresh=true;
        pageIndex=0;
        loadData();
    }

    //上传到服务器，七牛得到的图片ID
    void uploadFile(String token, List<UploadFileInfo> list){
        if(BeanUtils.isEmpty(list)){
            return ;
        }
        showLoadingDialog();
        uploadImgList.addAll(list);
        for(UploadFileInfo upload:list){
            uploadImg(token,upload);
        }

    }

    /**
     * Called after each upload ends, whether it succeeded or failed. Only the call that finds the
     * list empty sends the collected keys to the server through the helper.
     */
    void uploadFileToService(){
        if(uploadImgList.size()==0){
            helper.addPicToService();
        }
    }

    /**
     * Creates the Qiniu UploadManager lazily on first use. It keeps resumable-upload records under
     * the app's files directory in QiniuAndroid.
     */
    void uploadImg(String token, UploadFileInfo uploadInfo){
        if(uploadManager==null){
            try {
                uploadManager=new UploadManager(new FileRecorder(getFilesDir() + "/QiniuAndroid"), new KeyGenerator() {
                    // 指定分片上传缓存文件名
                    @Override
                    public String gen(String key, File file) {
                        // The record name is the URL-safe Base64 of a SHA-1 over path plus
                        // modification time. A changed file therefore gets a new record and starts
                        // from scratch. If hashing fails, a timestamp name is used instead.
                        String path = file.getAbsolutePath() + ":" + file.lastModified();
                        try {
                            return UrlSafeBase64.encodeToString(Tools.sha1(path)) + ".progress";
                        } catch (NoSuchAlgorithmException e) {
                            Log.e("QiniuLab", e.getMessage());
                        } catch (UnsupportedEncodingException e) {
                            Log.e("QiniuLab", e.getMessage());
                        }

                        return System.currentTimeMillis() + ".progress";
                    }
                });
            } catch (IOException e) {
                Log.e("QiniuLab", e.getMessage());
            }
        }

        VLog.e("-->开始上传：文件路径-->" + uploadInfo.filePath);
        File uploadFile=new File(uploadInfo.filePath);
        // Sends no extra parameters and no MIME type, with CRC checking off. Progress is only
        // logged, and cancellation follows cancelUpload.
        UploadOptions uploadOptions = new UploadOptions(new HashMap(), null, false, new UpProgressHandler() {
            public void progress(String key, double percent) {
                VLog.e("-->" + "key = " + key + "，updateProgress = " + percent);
            }
        }, new UpCancellationSignal() {
            public boolean isCancelled() {
                return cancelUpload;
            }
        });
        // The stored key is a random UUID plus the original suffix, so two files with the same
        // name cannot collide.
        String fileName = UUID.randomUUID().toString()+"."+uploadInfo.suffix;
        VLog.e("-->文件上传名："+fileName);
        uploadManager.put(uploadFile, fileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    VLog.e("-->上传成功："+fileName);
                    // The key is kept only when the upload succeeded and returned a non-empty key.
                    // Image files are marked 1, video files 2, and any other type falls back to 1.
                    if(StringUtils.isNotEmpty(key)){
                        int chatType;
                        if(MediaFile.isImageFileType(uploadFile.getAbsolutePath())){
                            VLog.e("-->是图片："+fileName);
                            chatType=1;
                        }else if(MediaFile.isVideoFileType(uploadFile.getAbsolutePath())){
                            VLog.e("-->是视频："+fileName);
                            chatType=2;
                        }else{
                            VLog.e("-->是视频："+fileName);
                            chatType=1;
                        }
                        helper.addPic(key,chatType);
                    }
                    uploadImgList.remove(uploadInfo);
                    uploadFileToService();
                } else {
                    VLog.e("-->上传失败："+info.toString());
                    if(response!=null){
                        VLog.e(response.toString());
                    }
                    // A failed file is still removed, so one failure cannot stop the batch from
                    // being handed to the server.
                    uploadImgList.remove(uploadInfo);
                    uploadFileToService();
                }

            }
        }, uploadOptions);
    }


    /**
     * The token response is JSON. Only a code of 0 leads to uploading with its result field as the
     * token. Any other code, a parse error or a request failure ends in onUIUploadFailure, which
     * hides the loading dialog.
     */
    void getQiniuToken(List<UploadFileInfo> uploadInfos){
        PhotoService.Instance().getQiniuToken(new PhotoService.QiniuTokenCallback() {
            @Override
            public void onUiSuccess(String token) {
                VLog.e("-->获取七牛token成功");
                try {
                    JSONObject tokenJson=new JSONObject(token);
                    if(tokenJson.getInt("code")==0){
                        uploadFile(tokenJson.getString("result"),uploadInfos);
                    }else{
                        onUIUploadFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onUIUploadFailure();
                }

            }

            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e("-->获取七牛token失败："+code+"，msg = "+msg);
                onUIUploadFailure();
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For gallery results, each pick is validated and turned into an UploadFileInfo. If any
        // video breaks a limit, the whole selection is dropped and nothing is uploaded.
        if(requestCode==PictureConfig.CHOOSE_REQUEST&&resultCode== Activity.RESULT_OK){
            if(data==null){
                return;
            }
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            Uri uri;
            // The field uploadImgList is only filled later, in uploadFile.
            List<UploadFileInfo> uploadInfos=new ArrayList<>();
            for(int i=0;i<selectList.size();i++){
                LocalMedia item=selectList.get(i);
                int type=MediaFile.getFileTypeForMimeType(item.getMimeType());
                String suffix;
                int chatType;
                VLog.e("-->文件int类型："+type+"，MideaType："+item.getMimeType());
                switch(type){
                    // The codes grouped here are the ones the code treats as video. Every other
                    // code falls to default and is handled as an image.
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                        //视频
                        suffix= MediaFile.getFileSuffix(type);
                        chatType=1;
                        // Duration is divided by 1000 into seconds. Example: 301000 gives 301,
                        // which is above 300 and rejects the selection.
                        long duration=item.getDuration()/1000;
                        long fileSize=item.getSize();
                        VLog.e("-->当前文件："+fileSize+"，当前时长："+duration+"秒");
                        //视频超过5份钟
                        if(duration>300){
                            UIUtils.showToast("您选中的第"+(i+1)+"个视频超过时长5分钟");
                            return;
                        }
                        // The limit is 26214400 bytes. The toast uses a 1-based position, so the
                        // first pick is reported as 1.
                        if(fileSize>25*1024*1024){
                            UIUtils.showToast("您选中的第"+(i+1)+"个视频太大了，超过25M");
                            return;
                        }
                        break;
                        default:
                            //图片
                            suffix= MediaFile.getFileSuffix(type);
                            chatType=0;
                            break;
                }
                String path="";
                // The file sent is the first one available, in this order: the compressed copy,
                // then the original, then the Android Q copy, then the plain path.
                if (item.isCompressed()) {
                    path = new File(item.getCompressPath()).getAbsolutePath();
                } else if (item.isOriginal()) {
                    path = new File(item.getOriginalPath()).getAbsolutePath();
                } else if (StringUtils.isNotEmpty(item.getAndroidQToPath())) {
                    path = new File(item.getAndroidQToPath()).getAbsolutePath();
                } else {
                    path = new File(item.getPath()).getAbsolutePath();
                }
                // The path is percent-decoded and parsed as a Uri, and only its path part is kept
                // for the upload.
                uri=Uri.parse((Uri.decode(path)));
                UploadFileInfo upload=new UploadFileInfo();
                upload.filePath=uri.getPath();
                upload.fileType=chatType;
                upload.suffix=suffix;
                uploadInfos.add(upload);
            }

            getQiniuToken(uploadInfos);

        }else if(requestCode==CODE_FROM_PRIVATE_PHOTO&&resultCode==Activity.RESULT_OK){
            // The private-album screen has already added the items, so only a full refresh with
            // the add tile restored is needed here.
            isEditOpreation=true;
            onRefresh();
        }
    }

    /**
     * This must differ from the gallery's code, PictureConfig.CHOOSE_REQUEST.
     */
    static final int CODE_FROM_PRIVATE_PHOTO=100;

    @Override
    protected void onResume() {
        super.onResume();
        GlobalValue.isAppOpenToThird=false;
    }

    /**
     * On success the grid is emptied and reloaded from page 0 with the add tile restored, and
     * batch-delete mode is left. On failure only the server's message is shown.
     */
    void deleteImg(List<String> ids){
        PhotoService.Instance().deleteImgs(ids, new PhotoService.DeleteCallback() {
            @Override
            public void onUiSuccess() {
                //刷新列表
                dataList.clear();
                adapter.notifyDataSetChanged();
                isEditOpreation=true;
                onRefresh();
                UIUtils.showToast("删除成功！");
                resetEditView();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                UIUtils.showToast(msg);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pressed while in batch-delete mode, the item leaves that mode and passes true to the
        // helper. Otherwise the helper shows its own choice dialog.
        if(item.getItemId()==R.id.photo_edit){
            if(btnDelete.getVisibility()==View.VISIBLE) {
                resetEditView();
                helper.onEditPhotoClick(true);
            }else{
                helper.showPickerOpreationDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUpdateHeader(int type) {
        if(type==1){
            if(btnDelete.getVisibility()==View.VISIBLE) {
                resetEditView();
            }else{
                //其他地方弹窗选择：编辑(批量删除)、取消(维持原样)
                btnDelete.setVisibility(View.VISIBLE);
                editMenuItem.setTitle("取消");
                setHeaderTitle("批量删除");
            }
            helper.onEditPhotoClick(btnDelete.getVisibility()!=View.VISIBLE);
        }else{
            Intent intent=new Intent(this,MyShareFriendActivity.class);
            intent.putExtra("photoAlbumId",photoAlbumId);
            startActivity(intent);
        }
    }

    @Override
    public void onUIUploadSuccess() {
        // Reloads from page 0 with the add tile restored. The loading dialog is hidden when that
        // load returns.
        isEditOpreation=true;
        onRefresh();
        UIUtils.showToast("添加成功！");
    }

    @Override
    public void onUIUploadFailure() {
        hideLoadingDialog();
        UIUtils.showToast("添加失败");
    }
}
