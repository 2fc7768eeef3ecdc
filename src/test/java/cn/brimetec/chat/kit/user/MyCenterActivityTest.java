/*
 * Tests MyCenterActivity. It checks what the screen shows (account line, connection text, level
 * label and version), the label and icon for a paid level, and the safety screen it opens. It also
 * tests closing the account, which must be confirmed in a dialog and then delete the user on the
 * server, finish the screen, disconnect the chat and clear the token and the saved id before
 * CalcActivity starts.
 */
package cn.brimetec.chat.kit.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.LoginApi;
import standin.Store;

public class MyCenterActivityTest extends SignedInTest {

    @Test
    public void showsMyAccount() {
        Store.User me = signIn();
        MyCenterActivity screen = open(MyCenterActivity.class);
        // The secret-number line is awaited because the account info fills in only after the
        // screen opens.
        await("my info", () -> ("密友号： " + me.name).equals(text(screen, R.id.me_tv_secret_no)));
        assertEquals("个人中心", text(screen, R.id.base_header_title));
        // The connection line must end with a figure in megabytes made of digits and dots, such as
        // 0.25M.
        assertTrue(text(screen, R.id.me_tv_flow).matches("当前与服务器已连接 [0-9.]+M"));
        assertEquals("普通用户", text(screen, R.id.me_vip_tv_level));
        // A normal account shows no level icon.
        assertEquals(View.GONE, screen.findViewById(R.id.me_vip_iv_level).getVisibility());
        assertEquals("V2.1.0.6", text(screen, R.id.tv_version_info));
    }

    @Test
    public void paidLevelIsLabelled() {
        Store.User me = signIn();
        // a forever account, as the Me tab stores the level it reads
        LoginApi.setVipType(server, me.mobile, 3);
        SPConfig.setValue("user_vip_type", 3);
        MyCenterActivity screen = open(MyCenterActivity.class);
        // Level 3 must read 永久用户 and show the level icon.
        await("my info", () -> "永久用户".equals(text(screen, R.id.me_vip_tv_level)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.me_vip_iv_level).getVisibility());
    }

    @Test
    public void closingTheAccountRemovesItAndReturnsToTheCalculator() {
        Store.User me = signIn();
        MyCenterActivity screen = open(MyCenterActivity.class);
        click(screen, R.id.tv_close_account);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming in the dialog must close it and start the account removal.
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        nextStarted(CalcActivity.class);
        assertNull(server.store.userByUid(me.uid));
        assertTrue(screen.isFinishing());
        assertEquals(ConnectionStatus.ConnectionStatusUnconnected, ChatManager.Instance().getConnectionStatus());
        assertNull(NetCommonParams.token);
        // The id that signIn wrote to the config preferences must be gone afterwards.
        assertNull(app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("id", null));
    }

    @Test
    public void safetyScreenOpens() {
        signIn();
        MyCenterActivity screen = open(MyCenterActivity.class);
        click(screen, R.id.me_rl_safe_privacy);
        SafePrivacyActivity safety = openNext(SafePrivacyActivity.class);
        assertEquals("隐私安全-安全设置", text(safety, R.id.base_header_title));
    }
}
