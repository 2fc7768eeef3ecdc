// Stand-in for Umeng Share's com.umeng.socialize.media.UMWeb (Umeng Share is not served).
package com.umeng.socialize.media;

/**
 * A web page to share: address, title, description and thumbnail.
 */
public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
