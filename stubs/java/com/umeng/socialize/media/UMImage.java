// Stand-in for Umeng Share's com.umeng.socialize.media.UMImage (Umeng Share is not served).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image to share.
 */
public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
