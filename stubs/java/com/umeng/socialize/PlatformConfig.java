// Stand-in for Umeng Share's com.umeng.socialize.PlatformConfig (Umeng Share is not served).
package com.umeng.socialize;

/**
 * Platform keys; the WeChat keys are not kept, as WeChat itself is not on this device.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
