/*
 * Checks that the two switches on MessageNotifySettingActivity reach both the chat server and the
 * local ChatManager, and that a reopened screen shows what was stored. Both switches start
 * checked. Turning them off must set the server's globalSilent and hiddenDetail flags and the
 * client's matching flags. Turning notifications back on must clear only the silence.
 */
package cn.brimetec.chat.kit.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import cn.brimetec.chat.kit.user.SignedInTest;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.junit.Test;

import standin.ImApi;
import standin.Store;

public class MessageNotifySettingActivityTest extends SignedInTest {

    @Test
    public void switchesSilenceTheChatAndHideDetails() {
        Store.User me = signIn();
        MessageNotifySettingActivity screen = open(MessageNotifySettingActivity.class);
        Switch notify = screen.findViewById(R.id.switchMsgNotification);
        Switch detail = screen.findViewById(R.id.switchShowMsgDetail);
        assertTrue(notify.isChecked() && detail.isChecked());
        click(screen, R.id.switchMsgNotification);
        click(screen, R.id.switchShowMsgDetail);
        await("the chat's flags", () -> ImApi.setting(server, me.uid, "globalSilent", null)
                && ImApi.setting(server, me.uid, "hiddenDetail", null));
        await("the client's flags", () -> ChatManager.Instance().isGlobalSlient() && ChatManager.Instance().isHiddenNotificationDetail());
        // Only the notify switch is tapped again, so afterwards the flags differ: silence is off
        // and detail hiding is still on.
        click(screen, R.id.switchMsgNotification);
        await("notifications back on", () -> !ImApi.setting(server, me.uid, "globalSilent", null) && !ChatManager.Instance().isGlobalSlient());
        // A fresh screen reads the stored state back, so notify shows checked and detail shows
        // unchecked.
        screen = open(MessageNotifySettingActivity.class);
        assertTrue(((Switch) screen.findViewById(R.id.switchMsgNotification)).isChecked());
        assertFalse(((Switch) screen.findViewById(R.id.switchShowMsgDetail)).isChecked());
    }
}
