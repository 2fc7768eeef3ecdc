/*
 * Thin logcat front end; the one-argument error form uses the default tag.
 */
package cn.brimetec.chat.kit.utils.log;

import android.util.Log;

/**
 * Logcat wrapper with the app's default tag.
 */
public class VLog {

    private static final String TAG = "wjsm";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
