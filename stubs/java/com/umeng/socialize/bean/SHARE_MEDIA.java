// Stand-in for Umeng Share's com.umeng.socialize.bean.SHARE_MEDIA (Umeng Share is not served).
package com.umeng.socialize.bean;

/**
 * Share targets used by the app.
 */
public enum SHARE_MEDIA {
    WEIXIN, SMS
}
