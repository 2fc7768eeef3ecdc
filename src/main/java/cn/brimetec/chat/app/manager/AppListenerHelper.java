package cn.brimetec.chat.app.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;

import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.third.utils.UIUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows the app's screens: knows when the app goes to the background (and then marks whether
 * it left from the chat side, {@link GlobalValue#isMainToBack}), and runs the flip-to-return
 * sensor of setting 37: the phone lying face down for a moment brings the calculator up. With
 * setting 35, a return to the chat side after its minutes away shows the calculator instead; a
 * trip to another app that the chat side opens ({@link GlobalValue#isAppOpenToThird}) is no leave.
 */
public class AppListenerHelper implements Application.ActivityLifecycleCallbacks, SensorEventListener {

    private static final float FACE_DOWN_Z = -9f;
    private static final long FACE_DOWN_MS = 500;

    private static AppListenerHelper instance;

    private final Application application;
    private final Set<Activity> started = new HashSet<>();
    private Activity resumed;
    private int mainCount;
    private boolean background;
    private boolean sensorRegistered;
    /** When the phone turned face down; 0 = not face down, -1 = already handled. */
    private long faceDownSince;
    /** Minutes away from the chat side after which it returns to the calculator; 0 = off. */
    private int autoBackMinutes;
    /** When the app left the front from the chat side; 0 = it didn't. */
    private long leftAt;

    private AppListenerHelper(Application application) {
        this.application = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public static synchronized AppListenerHelper getInstance() {
        if (instance == null) {
            Context context = UIUtils.getContext();
            instance = new AppListenerHelper(context instanceof Application ? (Application) context : null);
        }
        return instance;
    }

    public boolean isBackground() {
        return background;
    }

    public void setAutoBackMinutes(int minutes) {
        autoBackMinutes = minutes;
    }

    public void registerSensorListener() {
        if (application == null || sensorRegistered) {
            return;
        }
        SensorManager manager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            faceDownSince = 0;
            sensorRegistered = manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterSensorListener() {
        if (!sensorRegistered) {
            return;
        }
        ((SensorManager) application.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        sensorRegistered = false;
    }

    /** A screen of the chat side: the chat is open and the screen is not the calculator. */
    private boolean isMainArea(Activity activity) {
        return mainCount > 0 && !(activity instanceof CalcActivity);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values[2] > FACE_DOWN_Z) {
            faceDownSince = 0;
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (faceDownSince == 0) {
            faceDownSince = now;
        } else if (faceDownSince > 0 && now - faceDownSince >= FACE_DOWN_MS
                && resumed != null && isMainArea(resumed)) {
            faceDownSince = -1;
            UIUtils.toCalc(resumed, false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Back in front after the auto-return time: the launcher's routing (before it runs) and a
     * chat screen shown again both lead to the calculator.
     */
    private void autoBack(Activity activity) {
        if (!background || leftAt == 0 || autoBackMinutes == 0
                || SystemClock.elapsedRealtime() - leftAt < autoBackMinutes * 60_000L) {
            return;
        }
        leftAt = 0;
        GlobalValue.isMainToBack = false;
        if (isMainArea(activity)) {
            UIUtils.toCalc(activity, false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof MainActivity) {
            mainCount++;
        }
        autoBack(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        autoBack(activity);
        if (background) {
            GlobalValue.isAppOpenToThird = false;
        }
        started.add(activity);
        background = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started.remove(activity) && started.isEmpty() && !activity.isChangingConfigurations()) {
            background = true;
            GlobalValue.isMainToBack = isMainArea(activity) && !activity.isFinishing();
            leftAt = GlobalValue.isMainToBack && !GlobalValue.isAppOpenToThird ? SystemClock.elapsedRealtime() : 0;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof MainActivity) {
            mainCount--;
        }
    }
}
