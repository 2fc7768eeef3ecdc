/*
 * Saves a bitmap to the device's shared Pictures collection through MediaStore and reports the
 * outcome by toast.
 */
package cn.brimetec.chat.kit.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.log.VLog;

import java.io.File;
import java.io.OutputStream;

public class CommonUtil {

    /**
     * Saves the bitmap as a PNG in the phone's pictures (MediaStore) and toasts the outcome.
     */
    public static void saveBitmap2file(Bitmap bitmap, Context context) {
        // The millisecond timestamp in the name keeps repeated saves from sharing a file name.
        String name = "IMG_" + System.currentTimeMillis() + ".png";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // From Android 10 MediaStore places the file by RELATIVE_PATH; earlier versions need an
        // absolute DATA path, so the Pictures folder is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(dir, name).getAbsolutePath());
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            // Any exception from insert, opening the stream or writing is logged and shown as the
            // failure toast; the success toast comes only after the stream has closed.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // Quality 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            UIUtils.showToast("已保存到相册");
        } catch (Exception e) {
            VLog.e("CommonUtil", "-->save bitmap: " + e.getMessage());
            UIUtils.showToast("保存失败");
        }
    }
}
