/*
 * Static Android helpers with no shared state: reading the package version and manifest meta-data,
 * checking connectivity, launching an APK install through a FileProvider URI, writing plain text
 * to the clipboard and placing a compound drawable on a TextView. The package lookups return ""
 * when the package is not found, and the clipboard write returns false when the service is
 * missing.
 */
package cn.brimetec.chat.kit.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;

public class ActivityUtils {

    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package details; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A manifest meta-data value as text; "" when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns non-string meta-data, such as an integer 42, into "42".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Requires a connected network; one that is still connecting gives false.
        return info != null && info.isConnected();
    }

    public static void installApk(Context context, String path, String authority) {
        // The authority must match a FileProvider declared in the manifest and the file must lie
        // in one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, authority, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static boolean setClipboardText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        // "text" is only the clip's label; the text itself is the clip data.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /**
     * Puts a drawable on one side of a text (gravity Gravity.LEFT/TOP/RIGHT/BOTTOM) with a
     * padding in dp; resource -1 clears the drawables.
     */
    public static void setCompoundDrawables(Context context, TextView textView, int drawableRes, int gravity, int paddingDp) {
        if (drawableRes == -1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        // Only the side equal to gravity gets the drawable; any other value, e.g. Gravity.CENTER,
        // leaves all four sides empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(gravity == Gravity.LEFT ? drawable : null, gravity == Gravity.TOP ? drawable : null,
                gravity == Gravity.RIGHT ? drawable : null, gravity == Gravity.BOTTOM ? drawable : null);
        // Converts dp to pixels by screen density: 4 dp at density 2.75 gives 11 px after
        // truncation.
        textView.setCompoundDrawablePadding((int) (paddingDp * context.getResources().getDisplayMetrics().density));
    }
}
