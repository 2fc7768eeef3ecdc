/*
 * Offers a photo action that first shows a two-choice dialog: one choice opens the PictureSelector
 * gallery, the other opens PrivacyPhotoSelectActivity when a private album id is stored and
 * otherwise shows a toast. Media picked in the gallery is walked on ChatManager's work handler,
 * sorted by its MediaFile type code into video or image, and each item is sent as its own message.
 * Both senders pick the file by the same order: compressed path, original path, Android Q copy
 * path, then the plain path. Opening the action also sends a typing-status message built with 2
 * and sets GlobalValue.isAppOpenToThird.
 */
package cn.brimetec.chat.kit.conversation.ext;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.annotation.ExtContextMenuItem;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.conversation.ext.core.ConversationExt;
import cn.brimetec.chat.kit.photo.PrivacyPhotoSelectActivity;
import cn.brimetec.chat.kit.photo.helper.GlideEngine;
import cn.brimetec.chat.kit.photo.helper.PrivacyPhotoHelper;
import cn.brimetec.chat.kit.photo.utils.MediaFile;
import cn.brimetec.chat.kit.third.utils.ImageUtils;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.SaveImageDialog;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.wjsm.chat.R;

import java.io.File;
import java.util.List;

public class ImageExt extends ConversationExt {
    @Override
    public int priority() {
        return 100;
    }

    @Override
    public String title(Context context) {
        return "照片";
    }

    @Override
    public int iconResId() {
        return R.mipmap.ic_func_pic;
    }

    @ExtContextMenuItem(title = "照片")
    public void pickImage(View containerView, Conversation conversation) {

        // Read once when the action opens; the listener below keeps this value even if the stored
        // id changes while the dialog is showing.
        String privatePhotoId = SPConfig.getString("privatePhotoId", "");
        SaveImageDialog saveImageDialog = new SaveImageDialog(activity, 0, "从手机相册选择", "从私密相册选择");
        saveImageDialog.show();
        // The savePrivatePhoto callback opens the phone gallery picker and the saveMobile callback
        // opens the private album; which dialog button fires each one is decided by
        // SaveImageDialog.
        saveImageDialog.setOnPhotoSavePrivatePhotoListener(new SaveImageDialog.OnSavePrivatePhoto() {
            @Override
            public void savePrivatePhoto() {

                selectResource();
                saveImageDialog.dismiss();

            }
        });
        saveImageDialog.setPhotoSaveMobile(new SaveImageDialog.OnSaveMobile() {
            @Override
            public void saveMobile() {
                // An empty stored id means there is no private album to open; the toast says so
                // and the dialog still closes.
                if (!TextUtils.isEmpty(privatePhotoId)) {
                    startActivity(new Intent(activity, PrivacyPhotoSelectActivity.class));
                } else {
                    UIUtils.showToast("还没有私密相册");
                }

                saveImageDialog.dismiss();
            }
        });
        // Sent as soon as the dialog is shown, before the user picks or cancels anything.
        TypingMessageContent typingMessageContent = new TypingMessageContent(2);
        messageViewModel.sendMessage(conversation, typingMessageContent);
        GlobalValue.isAppOpenToThird = true;
    }

    /**
     * 打开相册
     */
    void selectResource() {
        // Up to 5 items, photos and videos mixed, with camera and preview on; compression is
        // enabled, so sendImg and sendVideo check isCompressed() first and prefer that path when
        // the selector reports one.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)//是否开启微信风格
                .isUseCustomCamera(false)//是否使用自定义相机 false:系统相机true :自定义相机(视频/音频录制)
                .isPageStrategy(false)//是否分页
                .setPictureStyle(PrivacyPhotoHelper.getDefaultStyle(activity))//动态自定义相册主题
                .isWithVideoImage(true)//值为true时，支持同时选择图片和视频
                .isMaxSelectEnabledMask(true)//设置选择数是否开启遮罩层
                .maxSelectNum(5)// 设置最大选择数量
                .maxVideoSelectNum(5)//设置视频最大选择数(优先级比maxSelectNum高)
                .imageSpanCount(4)//设置每行显示多少图片
                .isReturnEmpty(false)//值为true时，当之前达到最大选择数量时，最后一个Item选项可以继续打开相册,且按钮可点击
                .closeAndroidQChangeWH(true)//关于Andoid Q版本专用，值为true时，如果封面有旋转角度会被纠正
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) //同上。视频大小可以自定义选择处理
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//值为-1时，使用传感器相应方向，0：竖屏，1：横屏
                .isOriginalImageControl(true)//值为true时，原图/非原图功能显示
                .selectionMode(PictureConfig.MULTIPLE)//设置为多选模式
                .isPreviewImage(true) //图片预览图片
                .isPreviewVideo(true)//视频预览
                .isEnablePreviewAudio(true) //音频预览 是否可播放
                .isCamera(true)//相机
                .isZoomAnim(true)//开启图片选择/预览的缩放效果
                .isEnableCrop(false)//裁剪
                .isCompress(true)//图片压缩
                .synOrAsy(true)//同步/异步
                .isGif(true)//是否显示gif图片
                .isOpenClickSound(false)//是否开启点击声音
                .cutOutQuality(90)//裁剪图片保存的质量
                .minimumCompressSize(1024)//小于xxkb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onCancel() {
                        // Cancelling only logs; nothing is sent and the typing message already
                        // sent stays as it is.
                        VLog.e("-->选择结果取消：");
                    }

                    @Override
                    public void onResult(List<LocalMedia> result) {
                        VLog.e("-->选择结果回调：");
                        parseMedia(result);
                    }
                });

    }

    /**
     * 解析选择的文件
     */
    void parseMedia(List<LocalMedia> result) {
        // A null or empty list returns before anything is posted to the work handler.
        if (BeanUtils.isEmpty(result)) return;
        // The whole loop runs on ChatManager's work handler, so thumbnail generation in sendImg
        // and each send start from that thread, one item after another in list order.
        ChatManager.Instance().getWorkHandler().post(() -> {
            for (LocalMedia media : result) {
                VLog.e("-->文件类型：" + media.getMimeType());
                //解析媒体资源的类型
                int fileType = MediaFile.getFileTypeForMimeType(media.getMimeType());
                VLog.e("-->文件int类型：" + fileType);
                // Codes 21 to 25 go to sendVideo and 31 to 35 to sendImg; any other code is
                // skipped with only the log line above.
                switch (fileType) {//根据文件类型来处理逻辑
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                        //当前是视频文件。
                        VLog.e("-->发送视频");
                        sendVideo(media);
                        break;
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                        //当前是图片文件
                        VLog.e("-->发送图片");
                        sendImg(media);
                        break;
                    default://不是图片也不是视频
                        break;
                }
            }
        });

    }

    //发送图片文件。
    void sendImg(LocalMedia file) {
        //根据文件路径先生成概略图
        File thumbFile, bigFile = null;
        // The thumbnail is always made from the same path that is sent as the full image, so the
        // two stay matched.
        if (file.isCompressed()) {
            bigFile = new File(file.getCompressPath());
            thumbFile = ImageUtils.genThumbImgFile(file.getCompressPath());
        } else if (file.isOriginal()) {
            bigFile = new File(file.getOriginalPath());
            thumbFile = ImageUtils.genThumbImgFile(file.getOriginalPath());
        } else if (StringUtils.isNotEmpty(file.getAndroidQToPath())) {
            bigFile = new File(file.getAndroidQToPath());
            thumbFile = ImageUtils.genThumbImgFile(file.getAndroidQToPath());
        } else {
            bigFile = new File(file.getPath());
            thumbFile = ImageUtils.genThumbImgFile(file.getPath());
        }
        // thumbFile 这个是图片缩放后的文件。
        File finalBigFile = bigFile;
        // Thumbnail generation stays on the work thread; only the send is handed to
        // UIUtils.postTaskSafely.
        UIUtils.postTaskSafely(() -> messageViewModel.sendImgMsg(conversation, thumbFile, finalBigFile));
    }

    //发送视频文件。
    void sendVideo(LocalMedia file) {
        File videoFile = null;
        if (file.isCompressed()) {
            videoFile = new File(file.getCompressPath());
        } else if (file.isOriginal()) {
            videoFile = new File(file.getOriginalPath());
        } else if (StringUtils.isNotEmpty(file.getAndroidQToPath())) {
            videoFile = new File(file.getAndroidQToPath());
        } else {
            videoFile = new File(file.getPath());
        }
        // getDuration() is in milliseconds and the integer division drops the remainder: 180999 ms
        // gives 180 and passes, while 181000 ms gives 181 and is refused with a toast.
        long time = file.getDuration() / 1000;
        VLog.e("-->视频时长：" + time);
        if (time > 180) {
            UIUtils.showToast("请选择3分钟以内的视频", Toast.LENGTH_LONG);
            return;
        }
        // Unlike sendImg, this send is made directly on the work thread that called it.
        messageViewModel.sendVideoMsg(conversation, videoFile);


    }
}
