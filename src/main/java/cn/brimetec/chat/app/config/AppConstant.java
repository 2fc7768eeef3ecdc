/*
 * Holds app-wide constants grouped into nested interfaces: tab indexes, web view states, setting
 * codes, error codes, preference keys, storage paths and user and VIP type values. Interface
 * fields are implicitly public static final, so all values except the storage paths are
 * compile-time constants. The storage paths call Environment when their interface is first
 * initialized. SCode numbers and the similarly named SPKey strings are separate: the first are int
 * codes sent in settings requests, the second are keys for local storage.
 */
package cn.brimetec.chat.app.config;

import android.os.Environment;

import java.io.File;

public class AppConstant {
    /**
     * Zero-based, contiguous indexes 0 to 3.
     */
    public interface TabType{

        int tab_conversation=0;
        int tab_contact=1;
        int tab_photo=2;
        int tab_me=3;

    }

    /**
     * Numbered 1 to 6 with no zero, so an int left at its default 0 matches none of these states.
     */
    public interface WebViewType{
        int VIEW_LOADING=1;
        int VIEW_NET_ERROR=2;
        int VIEW_NOT_FOUND=3;
        int VIEW_SERVICE_ERROR=4;
        int VIEW_NORMAL=5;
        int VIEW_TIME_OUT=6;
    }

    /**
     * H5_AH is a URL scheme prefix, and H5_WEB_BLANK is the standard empty page address.
     */
    public interface GlobalData {
        String appId="1003";

        //表示用户和手机信息的  USER_AGENT
        String userAgent="(qml)";

        //表示H5的地址协议
        String H5_AH="hqml://";

        String H5_WEB_BLANK="about:blank";

        String DB_NAME="appChat.db";

    }


    /**
     * LoginActivity puts all of these except scode_sync_msg_new into an int array and requests
     * them after login. The values are not contiguous and 34 follows 35 in the listing, so code
     * must not treat them as a range.
     */
    public interface SCode{

        int scode_silent_time = 10;
        int scode_msg_list = 11;
        int scode_sync_msg = 12;

        int scode_voip = 30;
        int scode_sound = 31;
        int scode_vibrate = 32;
        int scode_show_float_window = 33;

        //自动接收文件
        int scode_auto_back =35;

        //接收未使用文件
        int scode_nonuse_back =34;

        //保密聊天
        int scode_keep_secret_time =36;
        //是否反转接收图片
        int scode_overturn_back =37;


        int scode_sync_msg_new = 40;

    }

    /**
     * Compared with the errorCode of login failure callbacks; on EC_PASSWORD_ERROR LoginActivity
     * reads an attempt count from the response data.
     */
    public interface ErrorCode {
        //密码错误
        int EC_PASSWORD_ERROR=20;
        //短信验证码错误
        int EC_SMS_CODE_ERROR=22;
    }

    /**
     * Has the form of a content provider authority; if it is passed to FileProvider, it must equal
     * the authority declared for that provider in the manifest, or building a content URI throws.
     */
    public interface FileProviderConfig {
        String resourcePath="com.wjsm.chat.provider";
    }

    /**
     * These paths are fixed when the interface is first initialized, so a later change of the
     * storage root is not reflected. LOG, TEMP and CACHE end with a slash, so a file name can be
     * appended directly.
     */
    public interface AppDirConstants {

        /**
         * 应用在sd卡的根目录
         */
        public static final String ROOT = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/COCA";

        /**
         * 记录信息存放的目录
         */
        String LOG = ROOT + "/log/";

        /**
         * 临时文件存放的目录
         */
        String TEMP = ROOT + "/temp/";

        /**
         * 缓存文件存放的目录
         */
        String CACHE = ROOT + "/cache/";

        /**
         * 图片缓存文件存放的目录
         */
        String IMAGE_CACHE = CACHE + "/image/";


        /**
         * Concatenating the File uses its path string; the result ends with File.separator, so a
         * file name can be appended directly.
         */
        String SYSTEM_CAMERA = Environment.getExternalStorageDirectory()

                + File.separator + Environment.DIRECTORY_DCIM

                + File.separator + "Camera" + File.separator;
    }

    public interface SetPdwFromType {

        int type_bind=1;

        int type_register=2;
    }

    /**
     * Keys for values read and written through SPConfig. Saved values are found by the exact key
     * string, so renaming a constant is harmless but editing its string makes earlier saved data
     * unreachable. h5_privacy_agree is read as an int, and LoginActivity completes a login only
     * once it reads 1.
     */
    public interface SPKey {

        //是否为初次启动应用
        String is_first_start="is_first_start";

        //城市信息是否同步成功
        String is_init_area_finish="init_area_finish";

        //1.登录后的userToken
        String userToken="sp_key_user_token";


        //2.本地账号
        String userAccount="user_account";

        //3.本地密码
        String userPassword="user_password";

        //4.socketToken
        String socket_toekn="socket_toekn";

        //5.userCenter
        String hyb_user_center="yhb_user_center";

        //6.分享地址
        String hyb_share_url="yhb_share_url";

        //7.vip功能详解
        String hyb_vip_function_url="yhb_vip_function_url";

        //8.vip充值
        String hyb_vip_pay_url="yhb_vip_pay_url";

        //是否开启初次引导
        String hyb_h5_noviceguide="hyb_h5_noviceguide";
        //个人资料
        String hyb_h5_presonal="hyb_h5_personal";
        //设置
        String hyb_h5_setting="hyb_h5_setting";
        //常见问题
        String hyb_h5_question="hyb_h5_question";
        //下载App绑定地址
        String hyb_h5_downapp="hyb_h5_downapp";

        //私密照片ID
        String privatePhoto_Id="privatePhotoId";

        //隐私保密协议地址
        String privacy_agree_url="privacy_agree";

        //注册协议
        String register_agree_url="register_agree";

        //隐私保密默认认证地址
        String  privacy_agree_dialog_url="privacy_agree_dialog_url";

        //h5隐私认证
        String h5_privacy_agree="h5_privacy_agree";

        //关于我们地址
        String about_us_url="about_us";

        //分享域名
        String share_root_url="share_root_url";

        //分享微信文案
        String share_weixin_content="share_weixin_content";

        //分享短信文案
        String share_sms_content="share_sms_content";

        //升级导向
        String hyb_to_share="hyb_to_share";

        //用户升级情况提示信息
        String user_viptype_tips="user_viptype_tips";

        //用户类型
        String user_vip_type="user_vip_type";

        //记录好友的聊天开关设置
        String touid="touid";

        //vip的支付地址放到本地
        String vip_pay_url="vip_pay";

        //联动（速写速记）的基础地址
        String luck_base_url="luck_base_url";

        String hyb_h5_userCenterspw="hyb_h5_userCenterspw";

        //上传坐标点的接口
        String upload_point_url="upload_point_url";

        //内测标记
        String user_test_type="user_test_type";

        //语音开关
        String scode_voip="scode_voip";

        //声音开关
        String scode_sound="scode_sound";

        //震动开关
        String scode_vibrate="scode_vibrate";

        //浮窗开关
        String scode_show_float_window="scode_show_float_window";

        //自动接收文件
        String scode_auto_back ="scode_auto_back";
        //接收未使用文件
        String scode_nonuse_back ="scode_nonuse_back";
        //倒数计时
        String show_msg_list_time ="show_msg_list_time";
        //是否倒数
        String scode_reverse_back ="scode_reverse_back";
        //是否保密
        String scode_keep_secret_time ="scode_keep_secret_time";
        //是否保密倒数
        String scode_msg_list ="scode_msg_list";
        //是否保密空闲
        String scode_overturn_back ="scode_overturn_back";

        //静默结束时间
        String scode_silent_time = "scode_silent_time";
        //同步时间

        String scode_sync_msg = "scode_sync_msg";

    }

    /**
     * 好友申请来源类型
     *
     * 1.搜索
     * 2.扫描
     */
    public interface FriendRequestType {
        int TYPE_SEARCH=1;
        int TYPE_SCAN=2;
    }

    /**
     * 0 means a normal user, which matches the int default, so an unset value reads as normal.
     */
    public interface UserType {

        int normal=0;

        int robot=1;

        int thing=2;

        int server=3;

    }

    /**
     * 0 means a non-VIP user, matching the int default, so an unset value reads as normal.
     */
    public interface VipType {

        int normal=0;

        int vip_month=1;

        int vip_year=2;

        int vip_forever=3;

    }

    /**
     * Service contact numbers are kept as strings, like the user ids handled elsewhere.
     */
    public interface CustomerService {
        String customMadeNumber="10000";

        String feedbackNumber="10001";

        String complaintNumber="10002";
    }

    public interface PickerSize {

        int PICKER_MAX_SIZE = 16;

        int PICKER_MIN_SIZE = 16;


    }

    /**
     * share_sms has one %s placeholder, so it must go through String.format with exactly one
     * argument, the link.
     */
    public interface ShareContext {

        String share_title = "你我的亲密空间", share_context = "亲密聊APP，和亲密的人一起用！",

                share_sms = "你的好友邀请你使用亲密聊APP，点击%s立即开始你们的亲密聊天。";

    }

    public interface RegisterSuccessActivityType {
        int TYPE_REGISTER_SUCCESS=1;

        int TYPE_RESET_PASSWORD=2;
    }

    public interface H5Host{
        String MAIN="main";
        String SHARE="share";
        String VIP_PAGE="vipPage";
        String COLOSE_WINDOW="closeWindow";
        String SET_STORAGE="setStorage";
        String SET_WEB_ATTRIBUTE="setWebAttribute";
    }

}
