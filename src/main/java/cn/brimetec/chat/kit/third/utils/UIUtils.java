/*
 * Holds the application context and a main-thread handler, plus assorted static helpers. These
 * cover toasts posted to the main thread, common request parameters, user settings kept in
 * SPConfig, web view setup and origin checks, and navigation to the calculator, VIP page and
 * profiles. initCommonParams must run first, since getContext, showToast and getString read the
 * context it stores. setUserSetting saves the keep-secret setting as value&key, and
 * isKeepSecretTime reads it back in that form.
 */
package cn.brimetec.chat.kit.third.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.app.manager.AppListenerHelper;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.brimetec.chat.kit.user.model.UserSettingModel;
import cn.brimetec.chat.kit.utils.ActivityUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.UrlFormatUtils;
import cn.brimetec.chat.kit.widget.dialog.AffirmCancelDialog;
import cn.wildfirechat.remote.ChatManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class UIUtils {

    /**
     * Set only by initCommonParams and null until then, so getString throws a NullPointerException
     * if called earlier.
     */
    private static Context context;
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return context;
    }

    /**
     * 公共请求参数
     */
    public static void initCommonParams(Context ctx) {
        // Keeps the application context rather than ctx, so a passed activity isn't held by this
        // static field.
        context = ctx.getApplicationContext();
        NetCommonParams.sysCode = String.valueOf(Build.VERSION.SDK_INT);
        NetCommonParams.verName = ActivityUtils.getVersionName(ctx);
        try {
            // verCode is left unchanged if the package lookup fails.
            NetCommonParams.verCode = String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        NetCommonParams.phoneName = Build.BRAND;
        NetCommonParams.pkg = ctx.getPackageName();
        NetCommonParams.deviceName = Build.MODEL;
        NetCommonParams.language = Locale.getDefault().getLanguage();
        NetCommonParams.deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        String channel = ActivityUtils.getMetaData(ctx, "UMENG_CHANNEL");
        // channelId keeps whatever value it already had when the manifest has no UMENG_CHANNEL
        // entry.
        if (StringUtils.isNotEmpty(channel)) {
            NetCommonParams.channelId = channel;
        }
    }

    public static Handler getMainThreadHandler() {
        return MAIN_HANDLER;
    }

    public static void postTaskSafely(Runnable task) {
        // On the main thread the task runs immediately and synchronously; from any other thread it
        // is queued on the main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        postTaskSafely(() -> Toast.makeText(context, msg, duration).show());
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * Inside the keep-secret window of "scode_keep_secret_time" ("1&HH:mm-HH:mm"); a window
     * whose end is before its begin runs over midnight.
     */
    public static boolean isKeepSecretTime() {
        String value = SPConfig.getString("scode_keep_secret_time");
        // Example "1&22:00-06:00": index 0 must be "1" and index 1 holds the range; anything else
        // counts as outside the window.
        String[] sc = value.split("&");
        if (!"1".equals(sc[0]) || sc.length < 2) {
            return false;
        }
        String[] range = sc[1].split("-");
        if (range.length < 2) {
            return false;
        }
        // Zero-padded HH:mm strings sort in the same order as the times, so string comparison
        // stands in for time arithmetic.
        String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        String begin = range[0], end = range[1];
        // Begin equal to end gives an empty window. For "09:00-18:00", 09:00 matches, and so does
        // 17:59, but 18:00 doesn't. For the wrapping "22:00-06:00", 23:30 and 05:00 match, but
        // 12:00 doesn't.
        if (begin.compareTo(end) <= 0) {
            return now.compareTo(begin) >= 0 && now.compareTo(end) < 0;
        }
        return now.compareTo(begin) >= 0 || now.compareTo(end) < 0;
    }

    /**
     * Stores the server's settings in the formats the settings screens read: a switch as its
     * value, a timed setting as "value&key".
     */
    public static void setUserSetting(List<UserSettingModel> settings) {
        if (settings == null) {
            return;
        }
        for (UserSettingModel setting : settings) {
            // Codes without a preference key are skipped, and a null value is stored as an empty
            // string.
            String spKey = settingKey(setting.code);
            if (spKey == null) {
                continue;
            }
            String value = setting.value == null ? "" : setting.value;
            switch (setting.code) {
                case AppConstant.SCode.scode_silent_time:
                case AppConstant.SCode.scode_msg_list:
                case AppConstant.SCode.scode_sync_msg:
                case AppConstant.SCode.scode_auto_back:
                case AppConstant.SCode.scode_keep_secret_time:
                case AppConstant.SCode.scode_sync_msg_new:
                    // Timed settings keep both parts. Value "1" with key "22:00-06:00" becomes
                    // "1&22:00-06:00", the form isKeepSecretTime splits; a null key leaves "1&".
                    SPConfig.setValue(spKey, value + "&" + (setting.key == null ? "" : setting.key));
                    break;
                default:
                    SPConfig.setValue(spKey, value);
            }
        }
    }

    private static String settingKey(int code) {
        switch (code) {
            case AppConstant.SCode.scode_silent_time:
                return AppConstant.SPKey.scode_silent_time;
            case AppConstant.SCode.scode_msg_list:
                return AppConstant.SPKey.scode_msg_list;
            case AppConstant.SCode.scode_sync_msg:
            // Both sync codes write one preference, so whichever comes later in the list wins.
            case AppConstant.SCode.scode_sync_msg_new:
                return AppConstant.SPKey.scode_sync_msg;
            case AppConstant.SCode.scode_voip:
                return AppConstant.SPKey.scode_voip;
            case AppConstant.SCode.scode_sound:
                return AppConstant.SPKey.scode_sound;
            case AppConstant.SCode.scode_vibrate:
                return AppConstant.SPKey.scode_vibrate;
            case AppConstant.SCode.scode_show_float_window:
                return AppConstant.SPKey.scode_show_float_window;
            case AppConstant.SCode.scode_nonuse_back:
                return AppConstant.SPKey.scode_nonuse_back;
            case AppConstant.SCode.scode_auto_back:
                return AppConstant.SPKey.scode_auto_back;
            case AppConstant.SCode.scode_keep_secret_time:
                return AppConstant.SPKey.scode_keep_secret_time;
            case AppConstant.SCode.scode_overturn_back:
                return AppConstant.SPKey.scode_overturn_back;
            default:
                return null;
        }
    }

    /**
     * Counts as installed when the package manager finds the name; a lookup failure means not
     * installed.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setWebViewProperty(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The app's marker is appended to the default user agent rather than replacing it.
        settings.setUserAgentString(settings.getUserAgentString() + AppConstant.GlobalData.userAgent);
    }

    /**
     * Asks the user whether the page at origin may have the device location; the answer holds for
     * this request only.
     */
    public static void askGeolocation(Activity activity, String origin, GeolocationPermissions.Callback callback) {
        AffirmCancelDialog dialog = new AffirmCancelDialog(activity);
        dialog.setMessage(origin + " 请求获取您的位置信息");
        // The dialog is dismissed before the callback answers, in both branches.
        dialog.setOkOnClickListener("允许", v -> {
            dialog.dismiss();
            callback.invoke(origin, true, false);
        });
        dialog.setCancelOnClickListener("拒绝", v -> {
            dialog.dismiss();
            callback.invoke(origin, false, false);
        });
        dialog.show();
    }

    /**
     * Whether the page at url comes from the origin (scheme, host and port) of the page the app
     * opened.
     */
    public static boolean isSameOrigin(String url, String openedUrl) {
        if (url == null || openedUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri opened = Uri.parse(openedUrl);
        return TextUtils.equals(page.getScheme(), opened.getScheme()) && TextUtils.equals(page.getHost(), opened.getHost())
                && page.getPort() == opened.getPort();
    }

    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that isn't an activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void setEditTextCursorEnd(EditText editText) {
        // Puts the cursor after the last character, for example after text set programmatically.
        editText.setSelection(editText.getText().length());
    }

    /**
     * "省 市" from the area JSON {"province":{"pname":..},"city":{"pname":..}}; "" when none.
     */
    public static String getDisplayAddress(String address) {
        if (StringUtils.isEmpty(address)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(address);
            // A missing province or city object counts as empty. Only a province "广东" gives "广东",
            // because trim drops the trailing space. Invalid JSON falls to the catch and gives "".
            String province = json.optJSONObject("province") == null ? "" : json.optJSONObject("province").optString("pname");
            String city = json.optJSONObject("city") == null ? "" : json.optJSONObject("city").optString("pname");
            return (province + " " + city).trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Brings the calculator up; hidden, it starts in the background.
     */
    public static void toCalc(Activity activity, boolean isHidden) {
        Intent intent = new Intent(activity, CalcActivity.class);
        // CalcActivity reads isHidden to decide whether to start in the background.
        intent.putExtra("isHidden", isHidden);
        activity.startActivity(intent);
    }

    /**
     * Logs out: ends the chat session, forgets the login (prefs "config" id/token, the saved
     * password and token), closes the chat screens and brings the calculator back.
     */
    public static void logout(Activity activity) {
        // The chat connection is closed before the stored id, token and password are cleared.
        ChatManager.Instance().disconnect(true);
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().remove("id").remove("token").apply();
        SPConfig.setValue("user_password", "");
        NetCommonParams.token = null;
        GlobalValue.loginPassword = null;
        GlobalValue.isMainToBack = false;
        AppListenerHelper.getInstance().unregisterSensorListener();
        // The calculator is started before finishAffinity, which finishes this activity and those
        // below it in the task that share its affinity.
        toCalc(activity, false);
        AppActivityManager.removeActivity(MainActivity.class);
        activity.finishAffinity();
    }

    /**
     * Opens the VIP purchase page ("升级VIP").
     */
    public static void toPay(Activity activity) {
        // The page address comes from the stored "yhb_vip_pay_url" preference and is formatted
        // before loading.
        String url = UrlFormatUtils.formatLuckUrl(SPConfig.getString("yhb_vip_pay_url"));
        WfcWebViewActivity.loadUrl(activity, "升级VIP", url, true);
    }

    /**
     * Opens the profile of the user uid.
     */
    public static void showUser(Context context, String uid) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        // The profile screen receives the user info object, not the uid.
        intent.putExtra("userInfo", ChatManager.Instance().getUserInfo(uid, false));
        context.startActivity(intent);
    }

    /**
     * Shows the wheel item whose text is currentText in the adapter's size for the current item,
     * the others in its smaller size.
     */
    public static void setTextViewSize(String currentText, AbstractWheelTextAdapter adapter) {
        for (TextView textView : adapter.getTextViews()) {
            // Matching is by text, so any item whose text equals currentText is also enlarged.
            boolean current = currentText.equals(textView.getText().toString());
            textView.setTextSize(current ? adapter.getMaxTextSize() : adapter.getMinTextSize());
        }
    }

    /**
     * Shows the adapter's list after a page load and ends the load-more round: failed, no more
     * pages (no page, or fewer than pageSize items) or more to come.
     */
    public static void closeAdapterRefresh(BaseQuickAdapter adapter, boolean isFail, List<?> list, int pageSize) {
        // The list is refreshed on every branch, so a failed page still shows what was loaded.
        // With pageSize 20, a page of 20 items leaves more to load, while 7 items or a null list
        // ends loading.
        adapter.notifyDataSetChanged();
        if (isFail) {
            adapter.getLoadMoreModule().loadMoreFail();
        } else if (list == null || list.size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
