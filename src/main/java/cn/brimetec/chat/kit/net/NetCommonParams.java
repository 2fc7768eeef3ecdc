/*
 * Static, non-final request parameters with defaults for product, channel, type and device type;
 * the remaining fields stay null until something assigns them. Any code can reassign any field,
 * and every reader then sees the new value.
 */
package cn.brimetec.chat.kit.net;

public class NetCommonParams {

    public static String mjbname = "hyb";
    //产品ID
    public static String productId = "1003";
    //渠道ID
    public static String channelId ="C00001";
    //系统类型唯一ID
    public static String sysCode;
    public static String vertype = "1";
    //App版本名称
    public static String verName;
    //App版本号
    public static String verCode;
    //手机品牌
    public static String phoneName;
    //包名
    public static String pkg;
    //1为安卓和2为苹果
    public static String deviceType = "1";
    //设备名称
    public static String deviceName;
    //系统语言
    public static String language;
    //设备ID
    public static String deviceId;
    //用户身份标识
    public static String token;
}
