/*
 * Shares content through the Umeng share SDK to WeChat or SMS, chosen by a string code. share
 * picks one of two private builders. Each builder constructs a ShareAction on the given activity
 * and attaches the same listener field.
 */
package cn.brimetec.chat.kit.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wjsm.chat.R;

public class ShareUtils {
    /**
     * 1 微信
     * 2 短信
     *
     * @param activity    当前页面
     * @param type        分享类型
     * @param title       分享标题
     * @param description 分享描述
     * @param url         分享链接
     */
    public void share(Activity activity, String type, String title, String description, String url) {
        // Type codes are compared as strings: "1" goes to WeChat and "2" to SMS. Any other value,
        // including null, shares nothing, because "1".equals(null) is false.
        if ("1".equals(type)) {
            shareWeixin(activity, title, description, url);
        } else if ("2".equals(type)) {
            shareSms(activity, title, description, url);
        }
    }

    private void shareWeixin(Activity activity, String title, String description, String url) {
        // The launcher icon is decoded on every call and used as the web link's thumbnail.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher, null);
        //定义跳转网页
        UMWeb web = new UMWeb(url);
        //定义标题
        web.setTitle(title);
        //定义描述
        web.setDescription(description);
        //定义图片
        web.setThumb(new UMImage(activity, bitmap));

        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)///传入平台
                .withMedia(web)//分享内容
                .setCallback(shareListener)
                .share();
    }

    private void shareSms(Activity activity, String title, String description, String url) {
        // SMS sends only the description as text, so the title and url are not included.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SMS)
                .withText(description)
                .setCallback(shareListener)
                .share();
    }

    /**
     * One listener instance is shared by both share paths and gets start, result, error and cancel
     * callbacks for each platform.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
