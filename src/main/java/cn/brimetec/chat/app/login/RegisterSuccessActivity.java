/*
 * Shows the screen that follows registration or a password reset, where the user can set an avatar
 * and nickname before moving on. On start it reads the action type, user and source page from the
 * intent. It then connects the chat manager with the stored token and observes the user view
 * model, so the profile for this uid fills the avatar and nickname fields. An avatar change runs
 * picker or camera, then a square crop, then an upload, and onActivityResult routes each stage by
 * request code. mCameraFile carries the capture path across the camera round trip.
 */
package cn.brimetec.chat.app.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.calc.BindSuccessActivity;
import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.common.OperateResult;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.photo.helper.GlideEngine;
import cn.brimetec.chat.kit.photo.helper.PrivacyPhotoHelper;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.model.UserSettingModel;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.AffirmCancelDialog;
import cn.brimetec.chat.kit.widget.dialog.PictureDialog;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.wjsm.chat.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 注册或者重置密码后的操作 完善信息的页面
 */

public class RegisterSuccessActivity extends WfcBaseActivity {

    private String TAG = RegisterSuccessActivity.class.getSimpleName();

    /**
     * These request codes keep the gallery, camera and permission round trips apart in
     * onActivityResult and onRequestPermissionsResult; the crop result comes back under UCrop's
     * own code.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 100;
    private final static int REQUEST_CODE_TAKE_PICTURE = 200;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 300;

    @BindView(R.id.reg_suc_tips)
    TextView mTvTopTips;

    @BindView(R.id.reg_suc_secret_no)
    TextView mTvSecretNumber;

    @BindView(R.id.reg_suc_upload_img)
    View mViewUploadImg;

    @BindView(R.id.reg_suc_user_header)
    ImageView mIvUserHeader;

    @BindView(R.id.reg_suc_set_nickname)
    EditText mEtNickName;

    @BindView(R.id.reg_suc_btn)
    Button mBtnChat;


    /**
     * Selects the header title and tips: the register-success value shows the registration texts,
     * and any other value shows the reset-password texts.
     */
    int actType;
    /**
     * Not used on this screen beyond being forwarded unchanged to BindSuccessActivity.
     */
    int fromPage;
    UserInfo userInfo; //传递过来的用户信息

    PictureDialog pictureDialog; //相册图片选择弹窗
    /**
     * Created in afterViews; updateUserImg and changeNickName observe results through it, so they
     * rely on afterViews having run.
     */
    private UserViewModel userViewModel;
    private File mCameraFile; //拍照的时候，文件保存的地址
    private String oldNickeName;

    @Override
    protected int contentLayout() {
        return R.layout.activity_register_success;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        // Without the extra, the screen behaves as the registration variant.
        actType = getIntent().getIntExtra("actType", AppConstant.RegisterSuccessActivityType.TYPE_REGISTER_SUCCESS); //默认是注册
        userInfo = getIntent().getParcelableExtra("userInfo");
        fromPage = getIntent().getIntExtra("fromPage", AppConstant.SetPdwFromType.type_register); //默认是 2
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        if (actType == AppConstant.RegisterSuccessActivityType.TYPE_REGISTER_SUCCESS) {
            setHeaderTitle(R.string.reg_suc_title);
            mTvTopTips.setText(R.string.reg_suc_success);
        } else {
            setHeaderTitle(R.string.reset_pd_suc_title);
            mTvTopTips.setText(R.string.reset_pd_suc_tips);
        }
        if (null != userInfo) {
            mTvSecretNumber.setText(userInfo.name);
        }
        // The token stored under this key serves both for the chat connection and for the id/token
        // pair mirrored into the private "config" preferences.
        String token = SPConfig.getString("sp_key_user_token");
        ChatManagerHolder.gChatManager.connect(userInfo.uid, token);

        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().putString("id", userInfo.uid).putString("token", token).apply();


        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // The live data may deliver profiles for many users. Only the first one whose uid matches
        // the current user replaces the field and refreshes the views, and then the loop stops.
        userViewModel.userInfoLiveData().observe(this, userInfos -> {
            for (UserInfo userInfo : userInfos) {
                if (this.userInfo.uid.equals(userInfo.uid)) {
                    RegisterSuccessActivity.this.userInfo = userInfo;
                    setUserInfo(userInfo);
                    break;
                }
            }
        });
        // Requests this user's profile with the second argument true; the result arrives through
        // the observer registered above.
        userViewModel.getUserInfo(userInfo.uid, true);
        // Fetches the notification-related switches for the same uid; see requestUserSettings.
        requestUserSettings(userInfo.uid);
    }


    /**
     * The upload placeholder and the avatar both open the same dialog. It is built on the first
     * tap and reused afterwards, so its listeners are attached only once.
     */
    @OnClick({R.id.reg_suc_upload_img, R.id.reg_suc_user_header})
    void uploadUserImgClick() {
        if (null == pictureDialog) {
            pictureDialog = new PictureDialog(this);
            pictureDialog.setOnTakePictureClickListener(v -> {
                // With camera permission already granted the capture starts at once; otherwise the
                // request goes out and onRequestPermissionsResult resumes the capture.
                if (checkPermission(Manifest.permission.CAMERA)) {
                    startSystemCamera();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
                }
            });
            pictureDialog.setOnMobileAlbumClickListener(v -> updatePortrait());
            pictureDialog.initRegisterSuccessView();
        }
        pictureDialog.show();
    }

    @OnClick(R.id.reg_suc_btn)
    void startChatClick() {
        // The tap does nothing unless the privacy-agreement flag stored in preferences is non-zero
        // (default 0). A non-empty nickname is saved first, and changeNickName then forwards to
        // the bind-success page; an empty field goes straight to the main page.
        int status = SPConfig.getInt("h5_privacy_agree", 0);
        if (status != 0) {
            String nickName = mEtNickName.getText().toString();
            if (StringUtils.isNotEmpty(nickName)) {
                changeNickName(nickName);
            } else {
                toMainActivity();
            }
        }

    }

    @OnClick(R.id.reg_bind_btn)
    void bindClick() {
        // Both branches end on the bind-success page: directly when the field is empty, or after
        // the nickname save finishes.
        String nickName = mEtNickName.getText().toString();
        if (StringUtils.isNotEmpty(nickName)) {
            changeNickName(nickName);
        } else {
            toBindSuccessActivity();
        }
    }

    /**
     * Opens the gallery for images only, with at most one selection, no in-picker camera and no
     * crop, but with compression on. The chosen path may therefore be a compressed copy. The
     * result returns under REQUEST_CODE_PICK_IMAGE.
     */
    private void updatePortrait() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)// 是否使用微信样式
                .isUseCustomCamera(false) //是否使用自定义相机
                .isPageStrategy(false) // 是否开启分页策略
                .setPictureStyle(PrivacyPhotoHelper.getDefaultStyle(this)) // 动态自定义相册主题
                .isWithVideoImage(false)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(1)
                .maxVideoSelectNum(0)
                .imageSpanCount(4)
                .isReturnEmpty(false)// 在不选中数据时点击 确定按钮是否可以关闭页面
                .closeAndroidQChangeWH(true) //如果图片有旋转角度则 Android Q版本会矫正宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(true) //是否显示原始图片功能
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)// 是否预览视频 (包含拍照)
                .isEnablePreviewAudio(true) // 是否播放音频 (包含拍照)
                .isCamera(false)
                .isZoomAnim(true)
                .isEnableCrop(false)
                .isCompress(true)
                .synOrAsy(true)
                .isGif(true)
                .isOpenClickSound(false)
                .cutOutQuality(90)
                .minimumCompressSize(1024)
                .forResult(REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * The target file is created first because the camera writes to it and onActivityResult later
     * reads mCameraFile. From Android N a FileProvider content URI with read and write grants is
     * passed, since plain file URIs can't be shared with other apps there; older versions pass a
     * file URI.
     */
    private void startSystemCamera() {
        mCameraFile = getOutputMediaFile();
        Intent takePictureFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.wjsm.chat.provider", mCameraFile);
            takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            takePictureFromCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureFromCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mCameraFile);
            takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(takePictureFromCameraIntent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Builds a path in the image cache directory named IMG_, a second-resolution timestamp and
     * .jpg, creating the directory if needed. It returns null when the directory can't be made,
     * and it does not create the file itself.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(AppConstant.AppDirConstants.IMAGE_CACHE);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
        String imageName = "IMG_" + timeStamp + ".jpg";
        return new File(mediaStorageDir.getPath() + File.separator + imageName);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen, which is then recreated for its result
        outState.putSerializable("cameraFile", mCameraFile);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraFile = (File) savedInstanceState.getSerializable("cameraFile");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_PERMISSION:
                // Any single denial shows the dialog leading to the app settings page, and so does
                // an empty result array, as on a cancelled request.
                boolean notice = grantResults.length == 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        notice = true;
                        break;
                    }
                }
                if (notice) {
                    //未获取权限，引导打开本应用权限
                    showCustomDialog();
                } else {
                    // Every entry was granted, so the capture that was waiting on the permission
                    // starts now.
                    startSystemCamera();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offers to open this app's system settings page, where the camera permission can be enabled
     * by hand; "not now" only closes the dialog.
     */
    void showCustomDialog() {
        AffirmCancelDialog dialog = new AffirmCancelDialog(this);
        dialog.setCancelOnClickListener("暂不", v -> dialog.dismiss());
        dialog.setOkOnClickListener("去设置", v -> {
            dialog.dismiss();
            Intent intent = UIUtils.getAppDetailSettingIntent(RegisterSuccessActivity.this);
            startActivity(intent);
        });
        dialog.setMessage("请允许该应用访问您的相机，否则无法使用拍照功能上传头像");
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery result, handled only on RESULT_OK: the first selected item becomes a URI using
        // the same Android N split as the camera, then goes to the crop.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) { //相册选择返回
            hidePictureDialog();
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (BeanUtils.isEmpty(list)) {
                return;
            }
            LocalMedia media = list.get(0);
            String imagePath = getImagePath(media);
            Uri inputUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inputUri = FileProvider.getUriForFile(this, "com.wjsm.chat.provider", new File(imagePath));
            } else {
                inputUri = Uri.fromFile(new File(imagePath));
            }

            VLog.e("-->相册选择返回路径：" + imagePath);
            beginCrop(inputUri);
        } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) { //拍照返回
            Uri inputUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inputUri = FileProvider.getUriForFile(this, "com.wjsm.chat.provider", mCameraFile);
            } else {
                inputUri = Uri.fromFile(mCameraFile);
            }
            if (inputUri != null && FileUtils.exists(mCameraFile.getAbsolutePath())) {
                String imagePath = mCameraFile.getAbsolutePath();
                VLog.d(TAG, "-->拍照返回地址：" + imagePath);
                beginCrop(inputUri);
            }
            hidePictureDialog();
        } else if (requestCode == UCrop.REQUEST_CROP) { //裁剪返回结果
            if (resultCode == RESULT_OK) {
                Uri uri = UCrop.getOutput(data);
                VLog.d(TAG, "-->裁剪返回地址：" + uri.getPath());
                updateUserImg(uri.getPath());
            } else if (resultCode == UCrop.RESULT_ERROR) {
                VLog.d(TAG, "-->图片取消裁剪");
            }
        } else {
            // Any other request code is left to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 更新用户头像
     */
    void updateUserImg(String path) {
        // The loading dialog shown here is hidden in the observer after either outcome. On success
        // the avatar view replaces the upload placeholder.
        showLoadingDialog();
        userViewModel.updateUserPortrait(path).observe(this, operateResult -> {
            if (operateResult.isSuccess()) {
                UIUtils.showToast("更新头像成功");
                mIvUserHeader.setVisibility(View.VISIBLE);
                mViewUploadImg.setVisibility(View.GONE);
            } else {
                VLog.e(TAG, "-->更新头像失败:  " + operateResult.getErrorCode());
                UIUtils.showToast("更新头像失败: " + operateResult.getErrorCode());
            }
            hideLoadingDialog();
        });
    }


    /**
     * 裁剪图片
     */
    private void beginCrop(Uri uri) {
        // Writes to a new file in the app cache, named by the current milliseconds. The 3:3 ratio
        // with free-style off fixes a square frame, and output is capped at 480 by 480, so a
        // 1200x1200 source comes back at most 480x480. The result returns under
        // UCrop.REQUEST_CROP.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);
        options.setHideBottomControls(true);
        options.withAspectRatio(3, 3);
        int size = 480;
        options.withMaxResultSize(size, size);
        UCrop.of(uri, destinationUri)
                .withOptions(options)
                .start(this);
    }

    /**
     * 关闭图片选择弹窗
     */
    void hidePictureDialog() {
        // The null check lets this run before the dialog was ever created.
        if (null != pictureDialog && pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        }
    }

    private String getImagePath(LocalMedia media) {
        File file;
        // Takes the first available file in this order: compressed copy, original, Android Q
        // copied path, then the plain path. For example, a compressed item returns its compress
        // path even when it also has an original path.
        if (media.isCompressed()) {
            file = new File(media.getCompressPath());
        } else if (media.isOriginal()){
            file = new File(media.getOriginalPath());
        } else if(StringUtils.isNotEmpty(media.getAndroidQToPath())){
            file = new File(media.getAndroidQToPath());
        } else {
            file = new File(media.getPath());
        }
        return file.getAbsolutePath();
    }


    void changeNickName(String nickName) {
        showLoadingDialog();

        // Sends a single display-name change. Whatever the outcome, after the toast the loading
        // dialog closes and the screen forwards to the bind-success page.
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_DisplayName, nickName);
        userViewModel.modifyMyInfo(Collections.singletonList(entry)).observe(this, new Observer<OperateResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                if (booleanOperateResult.isSuccess()) {
                    UIUtils.showToast("昵称设置成功");
                } else {
                    UIUtils.showToast("昵称设置失败");
                }
                hideLoadingDialog();
                toBindSuccessActivity();
            }
        });


    }

    void toMainActivity() {
        AppActivityManager.forwardActivity(this, MainActivity.class, null, true);
    }

    /**
     * 跳转到绑定成功的界面
     */
    void toBindSuccessActivity() {
        Bundle bundle = new Bundle();
        // Passes the source page on so the bind-success screen receives the same value this screen
        // got.
        bundle.putInt("fromPage", fromPage);
        AppActivityManager.forwardActivity(this, BindSuccessActivity.class, bundle, true);
    }

    /**
     * 设置用户信息
     */
    void setUserInfo(UserInfo userInfo) {
        // Loads the portrait center-cropped into the header view, with the default avatar as
        // placeholder. The nickname field is filled only when a display name exists, so an empty
        // name leaves the field as it is.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.avatar_def)
                .centerCrop();

        Glide.with(this)
                .load(userInfo.portrait)
                .apply(options)
                .into(mIvUserHeader);

        if (StringUtils.isNotEmpty(userInfo.displayName)) {
            mEtNickName.setText(userInfo.displayName);
        }
    }



    void requestUserSettings(String userId) {
        // Asks the service for these five setting codes for the user. On success the list goes to
        // UIUtils.setUserSetting, and a failure is only logged.
        int[] settingIds = {AppConstant.SCode.scode_msg_list, AppConstant.SCode.scode_silent_time, AppConstant.SCode.scode_vibrate, AppConstant.SCode.scode_sound, AppConstant.SCode.scode_voip};
        StringBuffer scopeString = new StringBuffer("[");
        scopeString.append(AppConstant.SCode.scode_msg_list);
        scopeString.append(",");
        scopeString.append(AppConstant.SCode.scode_silent_time);
        scopeString.append(",");
        scopeString.append(AppConstant.SCode.scode_vibrate);
        scopeString.append(",");
        scopeString.append(AppConstant.SCode.scode_sound);
        scopeString.append(",");
        scopeString.append(AppConstant.SCode.scode_voip);
        scopeString.append("]");

        AppUserService.Instance().getUserSettings(userId, settingIds, new AppUserService.RequestUserSettingCallback() {
            @Override
            public void onUiFailure(int code, String msg, String h5Text) {
                VLog.e(TAG, "-->查询用户开关设置错误 code：" + code + "，msg：" + msg);
            }

            @Override
            public void onUiSuccess(List<UserSettingModel> userSetModelList) {
                UIUtils.setUserSetting(userSetModelList);
            }
        });
    }


}
