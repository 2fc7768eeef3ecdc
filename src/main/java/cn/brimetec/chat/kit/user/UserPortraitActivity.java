/*
 * Shows a user's portrait in a full-screen pager and lets the user replace it with an image from
 * the gallery or the camera. startActivity puts the entries and start position in static fields
 * before launching, and onCreate builds the pager from them and previews the selected page. A
 * picked or captured image passes through onActivityResult to UCrop, and the cropped file is
 * compressed and sent to UserViewModel; on success the screen closes. mCameraFile carries the
 * capture target from startSystemCamera to the camera result and survives recreation through the
 * saved state.
 */
package cn.brimetec.chat.kit.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.mm.MediaEntry;
import cn.brimetec.chat.kit.photo.helper.GlideEngine;
import cn.brimetec.chat.kit.photo.helper.PrivacyPhotoHelper;
import cn.brimetec.chat.kit.third.utils.ImageUtils;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.AffirmCancelDialog;
import cn.brimetec.chat.kit.widget.dialog.PictureDialog;

import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.wjsm.chat.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserPortraitActivity extends AppCompatActivity {

    private String TAG = UserPortraitActivity.class.getSimpleName();

    /**
     * Passed from startActivity to onCreate through a static field, not the Intent. If it is null
     * when the screen is built, the adapter reports zero pages.
     */
    private static List<MediaEntry> entries;

    PictureDialog pictureDialog;
    private MMPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Page views are cached in three slots keyed by position % 3. With an offscreen limit of 1,
     * the live pages p-1, p and p+1 never share a slot; for example, pages 4, 5 and 6 use slots 1,
     * 2 and 0. A larger limit would make slots collide.
     */
    private SparseArray<View> views;
    private View currentVideoView;
    /**
     * Stays -1 until startActivity sets it; it is static like entries and is read once in
     * onCreate.
     */
    private static int currentPosition = -1;
    /**
     * Set when the screen opens on a page other than 0. onPageSelected can fire before any page
     * exists and then finds no cached view, so instantiateItem previews pages itself while this is
     * true. It is never reset, so every later-created page is also previewed on creation.
     */
    private boolean pendingPreviewInitialMedia;

    /**
     * The three request codes route each launched intent or permission request back to its own
     * branch in onActivityResult or onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private static final int REQUEST_CODE_TAKE_PICTURE = 200;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 300;
    /**
     * The capture target for the camera app; getOutputMediaFile can leave it null.
     */
    File mCameraFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_user_portrait_preview);
        views = new SparseArray<>(3);
        viewPager = findViewById(R.id.viewPager);
        adapter = new MMPagerAdapter(entries);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // setCurrentItem(0) would not change the page, so onPageSelected(0) is posted to run once
        // the pager has created its first pages and filled slot 0.
        if (currentPosition == 0) {
            viewPager.post(() -> pageChangeListener.onPageSelected(0));
        } else {
            viewPager.setCurrentItem(currentPosition);
            pendingPreviewInitialMedia = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static list so it isn't held after the screen closes (not when it is only
        // recreated). A new launch must go through startActivity again.
        if (isFinishing()) {
            entries = null;
        }
    }

    final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // For example, position 4 reads slot 1, the view that instantiateItem stored for that
            // page.
            View view = views.get(position % 3);

            // The page has not been created yet; the pending flag covers this case in
            // instantiateItem.
            if (view == null) {
                return;
            }

            if (currentVideoView != null) {
                currentVideoView = null;
            }

            MediaEntry entry = adapter.getEntry(position);
            preview(view, entry);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void preview(View view, MediaEntry entry) {
        previewImage(view, entry);
    }

    private void previewImage(View view, MediaEntry entry) {
        PhotoView photoView = view.findViewById(R.id.photoView);


        // The in-memory thumbnail bitmap is preferred as the placeholder. Otherwise the
        // BitmapDrawable string constructor decodes a file at that path, so getThumbnailUrl is
        // read as a local file path here.
        if (entry.getThumbnail() != null) {
            GlideApp.with(this)
                    .load(entry.getMediaUrl())
                    .placeholder(new BitmapDrawable(getResources(), entry.getThumbnail()))
                    .into(photoView);
        } else {
            GlideApp.with(this)
                    .load(entry.getMediaUrl())
                    .placeholder(new BitmapDrawable(getResources(), entry.getThumbnailUrl()))
                    .into(photoView);
        }

        // Each preview sets the listeners again; setOnClickListener replaces the previous one, so
        // repeated previews do not stack handlers.
        TextView tv = view.findViewById(R.id.photo_cancel);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏
                UserPortraitActivity.this.finish();
            }
        });
        //选择照片
        TextView tvChoose = view.findViewById(R.id.photo_choose);
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog();
            }
        });
    }

    /**
     * A null or empty list only logs and returns without launching, and the static fields keep
     * their earlier values. pos is stored without a range check.
     */
    public static void startActivity(Context context, List<MediaEntry> messages, int pos) {
        if (messages == null || messages.isEmpty()) {
            Log.w(UserPortraitActivity.class.getSimpleName(), "message is null or empty");
            return;
        }
        entries = messages;
        currentPosition = pos;
        Intent intent = new Intent(context, UserPortraitActivity.class);
        context.startActivity(intent);
    }
    /**
     * The crop output goes to the cache directory, named by the current time in milliseconds. The
     * 3:3 ratio makes it square and the size is capped at 480x480. UCrop reports back to
     * onActivityResult with UCrop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis()+".jpg"));// 裁剪图片的地址
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);//设置是否可以随意裁剪
        options.setHideBottomControls(true);// 隐藏底部控制栏
        options.withAspectRatio(3, 3);//正方形
        options.withMaxResultSize(480, 480);// 设置最大输出尺寸
        UCrop.of(source, destinationUri).withOptions(options).start(this);
    }
    /**
     * Takes the first path that applies, in this order: compressed, original, Android Q copy,
     * plain path. A compressed selection therefore always wins over the original.
     */
    private String getImagePath(LocalMedia media) {
        File file;
        if (media.isCompressed()) {
            file = new File(media.getCompressPath());
        } else if (media.isOriginal()) {
            file = new File(media.getOriginalPath());
        } else if (StringUtils.isNotEmpty(media.getAndroidQToPath())) {
            file = new File(media.getAndroidQToPath());
        } else {
            file = new File(media.getPath());
        }
        return file.getAbsolutePath();
    }
    /**
     * Returns null when the directory is missing and cannot be created. Names have one-second
     * resolution, so two captures in the same second map to the same file.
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

    private void startSystemCamera() {
        mCameraFile = getOutputMediaFile();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.wjsm.chat.provider", mCameraFile));
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        }
        startActivityForResult(captureIntent, REQUEST_CODE_TAKE_PICTURE);
        // Set while another app is in front; onResume clears it when this screen returns.
        GlobalValue.isAppOpenToThird = true;
    }
    /**
     * 修改头像
     */
    private void updatePortrait() {
        // Opens the gallery picker for images only, with at most one selection and compression on.
        // Cropping in the picker is off because UCrop runs afterwards, and the result comes back
        // under REQUEST_CODE_PICK_IMAGE.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)// 主题样式配置
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否单独自定义相机
                .isPageStrategy(false)// 是否开启分页策略
                .setPictureStyle(PrivacyPhotoHelper.getDefaultStyle(UserPortraitActivity.this))
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(1)// 最大图片选择数量
                .maxVideoSelectNum(0) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 指定横竖屏
                .isOriginalImageControl(true)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 列表是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(false)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .isGif(true)//是否显示gif图片
                .isOpenClickSound(false)// 是否开启点击声音
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(1024)// 小于多少kb的图片不压缩
                .forResult(REQUEST_CODE_PICK_IMAGE);// 结果回调onActivityResult
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so every result branch
     * can call it.
     */
    void hidePictureDialog() {
        if (null != pictureDialog && pictureDialog.isShowing()) {
            pictureDialog.dismiss();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery branch needs RESULT_OK. The camera branch below ignores resultCode and
        // checks instead that the capture file exists.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            hidePictureDialog();
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // With no selection the method returns after the dialog has already been hidden, and
            // no crop starts.
            if (BeanUtils.isEmpty(selectList)) {
                return;
            }

            // Only the first item is used, which matches maxSelectNum(1).
            String imgPath = getImagePath(selectList.get(0));
            Uri sourceUri;
            // Same Android N rule as the camera: UCrop gets a content Uri from that version on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sourceUri = FileProvider.getUriForFile(this, "com.wjsm.chat.provider", new File(imgPath));
            } else {
                sourceUri = Uri.fromFile(new File(imgPath));
            }

            VLog.e("-->相册选择返回路径：" + imgPath);
            beginCrop(sourceUri);
        } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
            hidePictureDialog();
            Uri imgUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUri = FileProvider.getUriForFile(this, "com.wjsm.chat.provider", mCameraFile);
            } else {
                imgUri = Uri.fromFile(mCameraFile);
            }

            // The crop starts only when the capture file exists on disk, which also covers a
            // cancelled capture.
            if (imgUri != null && FileUtils.exists(mCameraFile.getAbsolutePath())) {
                String path = mCameraFile.getAbsolutePath();
                VLog.d(TAG, "-->拍照返回地址：" + path);
                beginCrop(imgUri);
            }
        } else if (UCrop.REQUEST_CROP == requestCode) {
            if (resultCode == RESULT_OK) {
                final Uri resultUri = UCrop.getOutput(data);
                VLog.e(TAG, "-->裁剪返回地址：" + resultUri.getPath());
                //压缩
                File file = ImageUtils.compressImage(resultUri.getPath());
                VLog.e(TAG, "-->压缩后文件大小：" + file.length());
                VLog.e(TAG, "-->压缩后地址绝对：" + file.getAbsolutePath());
                VLog.e(TAG, "-->压缩后地址Path：" + file.getPath());
                updateUserImg(file.getPath());
            } else if (resultCode == UCrop.RESULT_ERROR) {
                VLog.d(TAG, "-->图片取消裁剪");
            }
        }
    }


    /**
     * Inflates one view per page, registers it in the outer slot cache, and removes it from the
     * container when the pager destroys the page.
     */
    private class MMPagerAdapter extends PagerAdapter {

        private List<MediaEntry> entries;

        public MMPagerAdapter(List<MediaEntry> entries) {
            this.entries = entries;
        }

        @Override
        public int getCount() {
            return entries == null ? 0 : entries.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The slot cache is not cleared here; the next page created with the same position % 3
            // overwrites the slot.
            container.removeView((View) object);
        }

        public MediaEntry getEntry(int position) {
            return entries.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MediaEntry entry = entries.get(position);
            // Inflated with no parent and then added by hand; ViewPager assigns its own layout
            // params to added children.
            View itemView = LayoutInflater.from(UserPortraitActivity.this).inflate(R.layout.preview_user_portrait_photo, null);
            container.addView(itemView);
            views.put(position % 3, itemView);
            if (pendingPreviewInitialMedia) {
                preview(itemView, entry);
            }
            return itemView;
        }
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
        // Restores the file saved above, or null if the camera was not launched before recreation.
        mCameraFile = (File) savedInstanceState.getSerializable("cameraFile");
    }

    /*** 相机权限申请结果，有被拒绝的权限时提示去设置 */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            // The flag is set as soon as any result is DENIED, or when grantResults is empty (a
            // cancelled request), which shows the settings prompt; otherwise the camera starts.
            boolean refused = grantResults.length == 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    refused = true;
                    break;
                }
            }
            // One denied result, or an empty result array from a cancelled request, shows the
            // settings prompt; otherwise the camera starts.
            if (refused) {
                showCustomDialog();
            } else {
                startSystemCamera();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set whenever the camera, the gallery or a permission request is opened,
        // once this screen is in front again.
        GlobalValue.isAppOpenToThird = false;
    }
    /**
     * The dialog is created and wired once and then reused; later calls only show it again.
     */
    void showChooseDialog() {
        if (null == pictureDialog) {
            pictureDialog = new PictureDialog(this);
            pictureDialog.initRegisterSuccessView();
            pictureDialog.setOnTakePictureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //检查相机权限
                    String[] perms = {Manifest.permission.CAMERA};
                    // Below Android M there are no runtime permissions, so hasAllCamera stays
                    // true. Otherwise the loop stops at the first permission that is not granted.
                    boolean hasAllCamera = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        for (String perm : perms) {
                            hasAllCamera = (checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) && hasAllCamera;
                            if (!hasAllCamera) {
                                break;
                            }
                        }
                    }

                    // 判断应用是否具备打开系统相机的权限
                    if (hasAllCamera) {
                        startSystemCamera();
                    } else {
                        // The result comes back in onRequestPermissionsResult under
                        // REQUEST_CODE_CAMERA_PERMISSION.
                        ActivityCompat.requestPermissions(UserPortraitActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
                        GlobalValue.isAppOpenToThird = true;
                    }
                }
            });

            pictureDialog.setOnMobileAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updatePortrait();
                    GlobalValue.isAppOpenToThird = true;
                }
            });

            // The save-image action is given an empty handler, so tapping it has no effect.
            pictureDialog.setOnSaveImgClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }
        pictureDialog.show();
    }
    /**
     * Shown after the camera permission is refused. "去设置" opens this app's settings page without
     * waiting for a result, so the user has to tap the camera option again after granting the
     * permission.
     */
    void showCustomDialog() {
        AffirmCancelDialog dialog = new AffirmCancelDialog(UserPortraitActivity.this);
        dialog.setCancelOnClickListener("暂不", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOkOnClickListener("去设置", new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent appDetailSettingIntent = UIUtils.getAppDetailSettingIntent(UserPortraitActivity.this.getApplicationContext());
                UserPortraitActivity.this.startActivity(appDetailSettingIntent);
            }
        });
        dialog.setMessage("请允许该应用访问您的相机，否则无法使用拍照功能上传头像");
        dialog.show();
    }

    /**
     * ViewModelProviders returns the same UserViewModel for this activity, and the observer is
     * tied to its lifecycle. On success the screen shows a toast and closes; on failure it shows
     * the error code and stays open, so another image can be tried.
     */
    void updateUserImg(String icon) {
        ViewModelProviders.of(this)
                .get(UserViewModel.class)
                .updateUserPortrait(icon)
                .observe(this, operateResult -> {
                    if (operateResult.isSuccess()) {
                        UIUtils.showToast("更新头像成功");
                        finish();
                    } else {
                        VLog.e(TAG, "-->更新头像失败:  " + operateResult.getErrorCode());
                        UIUtils.showToast("更新头像失败: " + operateResult.getErrorCode());
                    }
                });
    }
}
