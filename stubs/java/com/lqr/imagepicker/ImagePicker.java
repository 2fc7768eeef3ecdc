/*
 * Stand-in for LQR ImagePicker (com.lqr.imagepicker), which is not served: picks one image through
 * the system picker (see ImagePickActivity).
 */
package com.lqr.imagepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ImagePicker {
    /** Result extra: ArrayList of bean.ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker PICKER = new ImagePicker();

    public static ImagePicker picker() {
        return PICKER;
    }

    /** The fragment gets RESULT_OK with EXTRA_RESULT_ITEMS in onActivityResult(requestCode, ...). */
    public void pick(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), ImagePickActivity.class), requestCode);
    }
}
