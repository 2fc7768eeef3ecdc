/*
 * Writes downscaled JPEG copies of a picture into the cache's image folder. Both public methods
 * run the same steps: read only the size, pick a power-of-two sample to decode cheaply, scale
 * exactly so the longer side fits the limit, then compress into a new temp file. A failed decode
 * or write returns the original path as a File.
 */
package cn.brimetec.chat.kit.third.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Smaller JPEG copies of pictures, written to the app's cache.
 */
public class ImageUtils {

    private static final int THUMB_SIZE = 240;
    private static final int COMPRESS_SIZE = 1280;

    /** A thumbnail (longest side 240 px); the picture itself when it can't be read. */
    public static File genThumbImgFile(String path) {
        return scaledCopy(path, THUMB_SIZE, 70, "thumb_");
    }

    /** A copy with the longest side at most 1280 px; the picture itself when it can't be read. */
    public static File compressImage(String path) {
        return scaledCopy(path, COMPRESS_SIZE, 80, "compress_");
    }

    private static File scaledCopy(String path, int maxSide, int quality, String prefix) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample only while the decoded side would stay at least maxSide, so the exact
        // scale below only shrinks. Example with 4000x3000 and 1280: 4000/2 = 2000 ≥ 1280 gives 2,
        // then 4000/4 = 1000 stops, so it decodes at 2000x1500. Unreadable bounds give -1 sizes,
        // and the loop doesn't run.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        // Fresh options turn inJustDecodeBounds off, so this decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        // For 2000x1500, 1280/2000 = 0.64 gives 1280x960; a picture already within the limit keeps
        // its size.
        float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(UIUtils.getContext().getCacheDir(), "image");
        dir.mkdirs();
        try {
            // Gets a unique name on each call, so copies never overwrite each other.
            File file = File.createTempFile(prefix, ".jpg", dir);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            return file;
        } catch (IOException e) {
            return new File(path);
        } finally {
            // Recycled on every exit after a successful decode, including a failed write; an
            // unscaled original was already recycled when it was replaced.
            bitmap.recycle();
        }
    }
}
