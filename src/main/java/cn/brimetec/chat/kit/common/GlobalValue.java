package cn.brimetec.chat.kit.common;

/**
 * Process-wide flags of the calculator disguise.
 */
public class GlobalValue {

    //主界面退到后台
    public static boolean isMainToBack;
    //手动输入密码
    public static boolean isHandPassword;
    public static boolean isNeedToHideCalc;
    //进程已完成首次路由
    public static boolean isRunning;
    public static boolean isHiddentAll;
    //去相机、相册、分享等第三方页面
    public static boolean isAppOpenToThird;
    public static boolean updateContactList;
    public static boolean loadMoreOldMessages;
    //本次登录的密码
    public static String loginPassword;
}
