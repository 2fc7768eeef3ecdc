package cn.brimetec.chat.app.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in the foreground.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private WeakReference<Activity> currentActivity;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
