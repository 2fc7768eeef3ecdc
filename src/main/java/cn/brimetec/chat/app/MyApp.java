/*
 * Sets up the application process. Preferences and crash reporting are set up in every process of
 * the app. The chat kit, push, the location message view holder, save directories, analytics, chat
 * service registration, statistics, the crash handler and activity tracking are set up only when
 * getCurProcessName reports the main process name. The class also gives CameraX the default
 * Camera2 configuration and gives the picture selector its engine.
 */
package cn.brimetec.chat.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.manager.AppListenerHelper;
import cn.brimetec.chat.app.service.ChatService;
import cn.brimetec.chat.app.third.location.viewholder.LocationMessageContentViewHolder;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.conversation.message.viewholder.MessageViewHolderManager;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.ActivityUtils;
import cn.wildfirechat.push.PushService;

import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.wjsm.jump.JumpServiceFactory;
import com.wjsm.jump.service.IAppComponent;
import com.zealfi.statissdk.core.StatisInterface;

import java.io.File;

public class MyApp extends BaseApp implements  IAppComponent, IApp, CameraXConfig.Provider {

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running processes reported by the system
        // ActivityManager; returns null when no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }


    @NonNull
    @Override
    public CameraXConfig getCameraXConfig() {
        // Returned because the class is a CameraXConfig.Provider, so CameraX uses Camera2 when it
        // initializes.
        return Camera2Config.defaultConfig();
    }


    /**
     * 注册回调 就是为了给ActivityManager中的activity赋值
     */
    private void registerActivity() {
        // Only onActivityResumed acts: it stores each resumed activity in the app's own
        // ActivityManager singleton, so that holder names the most recently resumed activity; the
        // other callbacks are empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                cn.brimetec.chat.app.manager.ActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    private void setupWFCDirs() {
        // Creates each of the four Config save directories when absent and leaves existing ones
        // unchanged.
        File file = new File(Config.VIDEO_SAVE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(Config.AUDIO_SAVE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(Config.FILE_SAVE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(Config.PHOTO_SAVE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        return new PictureSelectorEngineImp();
    }

    void initUmengSDK(){
        // Starts Umeng for a phone device type with no push secret, then turns on automatic page
        // collection and sets the WeChat platform credentials.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialized before the process check, so SPConfig is set up in every process of the app.
        SPConfig.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID",false);
        String processName = MyApp.getCurProcessName(this);
        // The code below runs only in the process named "com.wjsm.chat"; other processes stop
        // after crash reporting is set up.
        if (processName.equals("com.wjsm.chat")) {
            // 初始化WfcUIKit
            WfcUIKit wfcUIKit = WfcUIKit.getWfcUIKit();
            wfcUIKit.init(this);

            // 设置app service provider
            wfcUIKit.setAppServiceProvider(AppService.Instance());

            // 初始化推送
            PushService.init(this, "com.wjsm.chat");

            MessageViewHolderManager.getInstance().registerMessageViewHolder(LocationMessageContentViewHolder.class);

            setupWFCDirs();
            initUmengSDK();

            // Called directly here to register a ChatService with the jump service factory.
            initialize(this);

            // 一些公共数据
            UIUtils.initCommonParams(this);

            // Statistics get a fixed id, the app version name and the channel read from the
            // "UMENG_CHANNEL" metadata.
            StatisInterface.init(this, "1003", ActivityUtils.getVersionName(this), ActivityUtils.getMetaData(this, "UMENG_CHANNEL"));
            CrashHandler.getInstance().init(this);

            registerActivity();
            // The returned instance is not kept, so this call matters only for creating the helper
            // singleton.
            AppListenerHelper.getInstance();
        }
    }

    @Override
    public void initialize(Application application) {
        JumpServiceFactory.getInstance().setChatService(new ChatService());
    }

    @Override
    public Context getAppContext() {
        return null;
    }
}
