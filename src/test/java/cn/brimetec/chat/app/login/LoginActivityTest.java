/*
 * Tests the password login screen against the test server. login clears ShadowDialog before
 * filling in the account and password and pressing login, so tips reads the PasswordTipsDialog of
 * that attempt alone. The cases are: a right password that connects chat and stores the token in
 * several places, a login held back until consent is stored, wrong passwords counting down to a
 * lock, and local checks that stop a bad number or a short password before anything is sent.
 */
package cn.brimetec.chat.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.widget.dialog.PasswordTipsDialog;
import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

public class LoginActivityTest extends AccountScreenTest {

    private void login(LoginActivity screen, String mobile, String password) {
        // The reset drops earlier dialogs, so shownDialog and getLatestDialog see only this
        // attempt's.
        ShadowDialog.reset();
        type(screen, R.id.login_et_account, mobile);
        type(screen, R.id.login_et_password, password);
        click(screen, R.id.login_btn);
    }

    private String tips() {
        Dialog dialog = shownDialog(PasswordTipsDialog.class);
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void theRightPasswordConnectsStoresAndOpensTheMainScreen() {
        String mobile = newMobile();
        Store.User user = newAccount(mobile, "314159");
        SPConfig.setValue("h5_privacy_agree", 1);
        LoginActivity screen = open(LoginActivity.class);
        login(screen, mobile, "314159");
        nextStarted(MainActivity.class);
        await("the chat connection", () -> ChatManager.Instance().getConnectionStatus() == ConnectionStatus.ConnectionStatusConnected);
        assertEquals(user.uid, ChatManager.Instance().getUserId());
        SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        assertEquals(user.uid, config.getString("id", null));
        assertEquals(user.token, config.getString("token", null));
        assertEquals(user.token, NetCommonParams.token);
        assertEquals(user.token, SPConfig.getString("sp_key_user_token"));
        assertEquals(user.token, SPConfig.getString("socket_toekn"));
        assertEquals("314159", SPConfig.getString("user_password"));
        // the user's settings, as the server keeps them
        assertEquals("0", SPConfig.getString("scode_sound"));
        assertEquals("0&", SPConfig.getString("scode_msg_list"));
    }

    @Test
    public void withoutConsentThePrivacyPageComesFirst() {
        String mobile = newMobile();
        newAccount(mobile, "271828");
        // Built through a controller with no consent set, so the test can pause and resume it
        // around storing the consent.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login(controller.get(), mobile, "271828");
        nextStarted(WfcWebViewActivity.class);
        // The privacy page opens instead of the login, and no token is stored yet.
        assertEquals("", SPConfig.getString("sp_key_user_token"));
        // the page stores the consent as text, then the login goes on
        controller.pause();
        SPConfig.setValue("h5_privacy_agree", "1");
        controller.resume();
        nextStarted(MainActivity.class);
    }

    @Test
    public void wrongPasswordsCountDownTheTriesLeft() {
        String mobile = newMobile();
        newAccount(mobile, "161803");
        LoginActivity screen = open(LoginActivity.class);
        login(screen, mobile, "000000");
        // The first wrong password reports three tries left.
        assertEquals("密码错误，您还有3次机会", tips());
        for (int i = 0; i < 3; i++) {
            login(screen, mobile, "000000");
            tips();
        }
        // The loop makes tries two to four, and the fourth shows the string resource's message.
        assertEquals(screen.getString(R.string.find_pd_password_error2), tips());
        login(screen, mobile, "000000");
        // The fifth wrong try gets the lock toast and starts no screen.
        await("the lock", () -> "密码错误次数过多，账号已锁定，请找回密码".equals(toast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void anInvalidNumberOrAShortPasswordIsNotSent() {
        LoginActivity screen = open(LoginActivity.class);
        login(screen, "1234567890", "123456");
        // The ten-digit number is refused locally.
        assertEquals("请输入正确的手机号码", toast());
        login(screen, newMobile(), "123");
        assertEquals("请输入6位数字密码", toast());
        // Neither refusal opened a dialog, so no request reached the captcha or login step.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
