// Stand-in for youth Banner 1.4's com.youth.banner.loader.ImageLoader (the 1.4 API is not served).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one banner image in the given view.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
