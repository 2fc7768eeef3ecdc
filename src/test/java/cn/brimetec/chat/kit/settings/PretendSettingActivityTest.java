/*
 * Exercises PretendSettingActivity. Its plain switches save at once. Its VIP-only switches refuse
 * an unpaid account and open the VIP page, and they save once the account is paid. Other tests
 * drive the time pickers, the auto-back timer across the main screen's stop and restart, the
 * rotate switch's sensor listener, and the rows that open pages or log out. Each test signs in
 * first. Most confirm a save with awaitSetting, which needs both the server's "key|value" and the
 * local SPConfig entry to match.
 */
package cn.brimetec.chat.kit.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.MediaStore;
import android.widget.CompoundButton;

import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.manager.AppListenerHelper;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.user.MsgNotifySettingActivity;
import cn.brimetec.chat.kit.user.SignedInTest;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.brimetec.chat.kit.user.UserPortraitActivity;
import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;


import standin.Store;

public class PretendSettingActivityTest extends SignedInTest {

    /**
     * The screen under test. Tests reassign it each time they reopen the screen, so checked()
     * always reads the newest instance.
     */
    private PretendSettingActivity screen;

    /**
     * Casts the view to CompoundButton, so the same helper reads any toggle id on the screen.
     */
    private boolean checked(int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void switchesSaveAndVipSwitchesNeedAPaidAccount() {
        Store.User me = signIn();
        screen = open(PretendSettingActivity.class);
        click(screen, R.id.key_to_return);
        // Code 33 is stored with an empty key and value 1, so setting() gives "|1", while SPConfig
        // keeps just "1" under scode_show_float_window.
        awaitSetting(me, 33, "|1", "scode_show_float_window", "1");
        click(screen, R.id.sb_sync_msg);
        // The sync switch stores a key as well: key "1" and value "1" on the server, and "1&1"
        // locally.
        awaitSetting(me, 40, "1|1", "scode_sync_msg", "1&1");

        // unpaid: each VIP switch goes back off and the VIP page opens instead
        int[] vipSwitches = {R.id.sb_back_calc, R.id.sb_auto_back, R.id.sb_keep_secret, R.id.sb_rotate_back, R.id.sb_msg_list};
        // For an unpaid account, each tap must leave the switch unchecked and start
        // WfcWebViewActivity with the VIP title and a vip_function URL.
        for (int id : vipSwitches) {
            click(screen, id);
            assertFalse(checked(id));
            Intent vip = nextStarted(WfcWebViewActivity.class);
            assertEquals("VIP服务", vip.getStringExtra("title"));
            assertTrue(vip.getStringExtra("url").contains("vip_function"));
        }
        // These are the codes the five VIP switches write once paid (34, 35, 36, 37 and 11). None
        // of them may exist on the server after the refusals.
        for (int code : new int[]{34, 35, 36, 37, 11}) {
            assertNull(setting(me, code));
        }

        // After pay(), both the server and the stored user_vip_type read 1. A reopened screen then
        // lets the same switches save.
        pay(me, 1);
        screen = open(PretendSettingActivity.class);
        click(screen, R.id.sb_back_calc);
        awaitSetting(me, 34, "|1", "scode_nonuse_back", "1");
        click(screen, R.id.sb_keep_secret);
        // Turning keep-secret on saves the default range 22:00-08:00 together with the flag.
        awaitSetting(me, 36, "22:00-08:00|1", "scode_keep_secret_time", "1&22:00-08:00");
        click(screen, R.id.sb_msg_list);
        // The message list switch turns on with a default of 3.
        awaitSetting(me, 11, "3|1", "scode_msg_list", "1&3");
        assertTrue(checked(R.id.sb_msg_list));
        // A second tap stores value 0 for code 34 and "0" locally, so off is saved rather than the
        // code being removed.
        click(screen, R.id.sb_back_calc);
        awaitSetting(me, 34, "|0", "scode_nonuse_back", "0");
        // a new screen shows the saved states
        screen = open(PretendSettingActivity.class);
        assertTrue(checked(R.id.key_to_return) && checked(R.id.sb_keep_secret) && checked(R.id.sb_msg_list));
        assertFalse(checked(R.id.sb_back_calc));
        // lapsed: the screen still shows the saved states, a begin-only time in the begin field, and sends nothing
        SPConfig.setValue("user_vip_type", 0);
        // This saved range has nothing after the dash. The begin field must still show its 23:00.
        SPConfig.setValue("scode_keep_secret_time", "1&23:00-");
        screen = open(PretendSettingActivity.class);
        assertTrue(checked(R.id.sb_msg_list));
        assertEquals("23:00", text(screen, R.id.tv_keep_secret_begin_time));
        // Opening the screen in this state must not start the VIP page or any other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pickersSaveTheChosenTimes() {
        Store.User me = signIn();
        pay(me, 2);
        screen = open(PretendSettingActivity.class);
        click(screen, R.id.sb_auto_back);
        // Auto-back turns on without a time: the server key is empty and the local value is "1&".
        awaitSetting(me, 35, "|1", "scode_auto_back", "1&");
        click(screen, R.id.auto_back_time_wrap);
        // Index 1 of the minutes wheel saves 3, and the row shows 3分钟.
        pick(1);
        awaitSetting(me, 35, "3|1", "scode_auto_back", "1&3");
        assertEquals("3分钟", text(screen, R.id.auto_back_time));

        click(screen, R.id.sb_keep_secret);
        awaitSetting(me, 36, "22:00-08:00|1", "scode_keep_secret_time", "1&22:00-08:00");
        click(screen, R.id.view_keep_begin_time);
        // Begin-wheel index 7 moves the begin from 22:00 to 23:00 while the end stays at 08:00.
        pick(7);
        awaitSetting(me, 36, "23:00-08:00|1", "scode_keep_secret_time", "1&23:00-08:00");
        click(screen, R.id.view_keep_end_time);
        // End-wheel index 1 gives 06:00 and keeps the 23:00 begin.
        pick(1);
        awaitSetting(me, 36, "23:00-06:00|1", "scode_keep_secret_time", "1&23:00-06:00");
        assertEquals("06:00", text(screen, R.id.tv_keep_secret_end_time));

        click(screen, R.id.sb_msg_list);
        awaitSetting(me, 11, "3|1", "scode_msg_list", "1&3");
        click(screen, R.id.new_rl_msg_list_time);
        // Index 4 gives 12 hours, replacing the default 3.
        pick(4);
        awaitSetting(me, 11, "12|1", "scode_msg_list", "1&12");
        assertEquals("12小时", text(screen, R.id.new_tv_msg_list_time));
    }

    @Test
    public void autoBackShowsTheCalculatorAfterItsMinutesAway() {
        // Camera permission is granted up front, because later the portrait screen asks for the
        // camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Store.User me = signIn();
        pay(me, 1);
        // Main and settings are built with controllers so that the test can step their lifecycles
        // by hand below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<PretendSettingActivity> settings = Robolectric.buildActivity(PretendSettingActivity.class).setup();
        screen = settings.get();
        click(screen, R.id.sb_auto_back);
        awaitSetting(me, 35, "|1", "scode_auto_back", "1&");
        click(screen, R.id.auto_back_time_wrap);
        // Index 0 sets the away time to 1 minute, stored as "1&1".
        pick(0);
        awaitSetting(me, 35, "1|1", "scode_auto_back", "1&1");
        // Settings is torn down. The following loop empties the queue of started intents, so the
        // later null checks see only what the lifecycle steps start.
        settings.pause().stop().destroy();
        while (shadowOf(app).getNextStartedActivity() != null) ;

        // back within the minute: the chat; after it: the calculator
        main.pause().stop();
        // 59 seconds away is under the 1-minute setting, so resuming main must start nothing.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        main.restart().start().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        main.pause().stop();
        // This stop lasts a full minute. Resuming main now must start CalcActivity.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        main.restart().start().resume();
        nextStarted(CalcActivity.class);

        // a photo taken from the chat side is no leave
        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class).setup();
        click(profile.get(), R.id.user_rl_icon);
        // The portrait screen is built from the intent that the profile's icon row started.
        ActivityController<UserPortraitActivity> portrait = Robolectric.buildActivity(UserPortraitActivity.class,
                nextStarted(UserPortraitActivity.class)).setup();
        // Profile and main are stopped, which leaves the portrait screen in front when the camera
        // is asked for.
        profile.pause().stop();
        main.pause().stop();
        click(portrait.get(), R.id.photo_choose);
        ShadowDialog.getLatestDialog().findViewById(R.id.profile_picture_take).performClick();
        // The take-picture choice must start an image-capture intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app).getNextStartedActivity().getAction());
        portrait.pause().stop();
        // Two minutes pass while the camera intent is out, twice the 1-minute setting.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        portrait.restart().start().resume();
        // Nothing may start on return, so time spent in a camera launched from the app is not
        // treated as time away.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void flipSwitchRunsTheSensor() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered with the shadow sensor manager so the rotate switch has a
        // sensor to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Store.User me = signIn();
        pay(me, 3);
        screen = open(PretendSettingActivity.class);
        click(screen, R.id.sb_rotate_back);
        awaitSetting(me, 37, "|1", "scode_overturn_back", "1");
        // With the switch on, AppListenerHelper's single instance must be registered as a sensor
        // listener.
        assertTrue(shadowOf(sensors).hasListener(AppListenerHelper.getInstance()));
        click(screen, R.id.sb_rotate_back);
        awaitSetting(me, 37, "|0", "scode_overturn_back", "0");
        // With the switch off again, the same listener must be gone.
        assertFalse(shadowOf(sensors).hasListener(AppListenerHelper.getInstance()));
    }

    @Test
    public void otherRowsOpenTheirPagesAndLogOut() {
        signIn();
        screen = open(PretendSettingActivity.class);
        click(screen, R.id.open_new_notice);
        nextStarted(MsgNotifySettingActivity.class);
        click(screen, R.id.header_right);
        assertEquals("分享", nextStarted(WfcWebViewActivity.class).getStringExtra("title"));
        // Tapping the rotate label opens the VIP page without changing any switch.
        click(screen, R.id.tv_rotate_tag);
        assertEquals("VIP服务", nextStarted(WfcWebViewActivity.class).getStringExtra("title"));
        // Logging out must start CalcActivity, leave the chat unconnected and empty the saved
        // user_password.
        click(screen, R.id.btn_login_out);
        nextStarted(CalcActivity.class);
        assertEquals(ConnectionStatus.ConnectionStatusUnconnected, ChatManager.Instance().getConnectionStatus());
        assertEquals("", SPConfig.getString("user_password"));
    }
}
