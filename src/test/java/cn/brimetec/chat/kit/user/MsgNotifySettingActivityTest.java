/*
 * Tests MsgNotifySettingActivity, reached from my center. Its two chat switches set the server's
 * and the client's silence flags. Three plain switches save codes 30 to 32. The silent-hours
 * switch and pickers save a time range under code 10, and message list retention under code 11
 * needs a paid account. Saves are checked with awaitSetting against both the server and SPConfig,
 * and a reopened screen must show what was stored.
 */
package cn.brimetec.chat.kit.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.junit.Test;

import standin.ImApi;
import standin.Store;

public class MsgNotifySettingActivityTest extends SignedInTest {

    /**
     * The screen under test. It is reassigned on each reopen, so checked() reads the newest
     * instance.
     */
    private MsgNotifySettingActivity screen;

    private boolean checked(int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void switchesReachTheChatAndTheSettings() {
        Store.User me = signIn();
        MyCenterActivity center = open(MyCenterActivity.class);
        click(center, R.id.me_rl_new_message);
        screen = openNext(MsgNotifySettingActivity.class);
        // One tap on each switch must turn both globalSilent and hiddenDetail true, first on the
        // server and then in ChatManager.
        click(screen, R.id.sb_new_msg_notify);
        click(screen, R.id.sb_notify_show_detail);
        await("the chat's flags", () -> ImApi.setting(server, me.uid, "globalSilent", null)
                && ImApi.setting(server, me.uid, "hiddenDetail", null));
        await("the client's flags", () -> ChatManager.Instance().isGlobalSlient() && ChatManager.Instance().isHiddenNotificationDetail());

        click(screen, R.id.sb_safe_app_face);
        // Plain switches store an empty key with value 1 on the server and "1" locally.
        awaitSetting(me, 30, "|1", "scode_voip", "1");
        click(screen, R.id.sb_new_voice);
        awaitSetting(me, 31, "|1", "scode_sound", "1");
        click(screen, R.id.sb_vibrate);
        awaitSetting(me, 32, "|1", "scode_vibrate", "1");
        // A second tap on vibrate stores 0 instead of removing code 32.
        click(screen, R.id.sb_vibrate);
        awaitSetting(me, 32, "|0", "scode_vibrate", "0");

        screen = open(MsgNotifySettingActivity.class);
        assertTrue(checked(R.id.sb_new_msg_notify) && checked(R.id.sb_notify_show_detail));
        assertTrue(checked(R.id.sb_safe_app_face) && checked(R.id.sb_new_voice));
        // A new screen must show every stored state, with vibrate off and the others on.
        assertFalse(checked(R.id.sb_vibrate));
    }

    @Test
    public void silentHoursArePicked() {
        Store.User me = signIn();
        screen = open(MsgNotifySettingActivity.class);
        click(screen, R.id.sb_relaxed);
        // Turning silent hours on saves the default 22:00-08:00 range with the flag.
        awaitSetting(me, 10, "22:00-08:00|1", "scode_silent_time", "1&22:00-08:00");
        click(screen, R.id.new_rl_relaxed_begin);
        // Begin index 7 gives 23:00. End index 1, below, gives 06:00.
        pick(7);
        awaitSetting(me, 10, "23:00-08:00|1", "scode_silent_time", "1&23:00-08:00");
        click(screen, R.id.new_rl_relaxed_end);
        pick(1);
        awaitSetting(me, 10, "23:00-06:00|1", "scode_silent_time", "1&23:00-06:00");
        assertEquals("23:00", text(screen, R.id.new_tv_relaxed_begin));
        assertEquals("06:00", text(screen, R.id.new_tv_relaxed_end));
        // Turning the switch off keeps the picked range and stores 0 in front of it locally, as
        // "0&23:00-06:00".
        click(screen, R.id.sb_relaxed);
        awaitSetting(me, 10, "23:00-06:00|0", "scode_silent_time", "0&23:00-06:00");
        // reopened, the saved range is the one a picked end goes with
        screen = open(MsgNotifySettingActivity.class);
        // Turning it back on in a new screen restores 23:00-06:00, not the default range.
        click(screen, R.id.sb_relaxed);
        awaitSetting(me, 10, "23:00-06:00|1", "scode_silent_time", "1&23:00-06:00");
        click(screen, R.id.new_rl_relaxed_end);
        // End index 2 gives 08:00, paired with the saved 23:00 begin rather than the default
        // 22:00.
        pick(2);
        awaitSetting(me, 10, "23:00-08:00|1", "scode_silent_time", "1&23:00-08:00");
    }

    @Test
    public void messageListRetentionNeedsAPaidAccount() {
        Store.User me = signIn();
        screen = open(MsgNotifySettingActivity.class);
        // For an unpaid account, the tap leaves the switch off and opens the VIP page.
        click(screen, R.id.sb_msg_list);
        assertFalse(checked(R.id.sb_msg_list));
        Intent vip = nextStarted(WfcWebViewActivity.class);
        assertEquals("VIP服务", vip.getStringExtra("title"));
        // Code 11 must stay unset on the server after the refusal.
        assertNull(setting(me, 11));
        click(screen, R.id.tv_msg_list_tag);
        assertEquals("VIP服务", nextStarted(WfcWebViewActivity.class).getStringExtra("title"));
        // The setting text opens the web page titled 新手指引.
        click(screen, R.id.setting_tv);
        assertEquals("新手指引", nextStarted(WfcWebViewActivity.class).getStringExtra("title"));

        pay(me, 1);
        screen = open(MsgNotifySettingActivity.class);
        click(screen, R.id.sb_msg_list);
        // Once paid, the switch saves the default 3 and makes the time row visible.
        awaitSetting(me, 11, "3|1", "scode_msg_list", "1&3");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.new_rl_msg_list_time).getVisibility());
        click(screen, R.id.new_rl_msg_list_time);
        // Index 5 of the hours wheel gives 24, shown as 24小时.
        pick(5);
        awaitSetting(me, 11, "24|1", "scode_msg_list", "1&24");
        assertEquals("24小时", text(screen, R.id.new_tv_msg_list_time));
    }
}
