package cn.brimetec.chat.app.manager;

import android.app.Activity;

/**
 * Told of the activity in the foreground; nothing here reads it back.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
    }
}
