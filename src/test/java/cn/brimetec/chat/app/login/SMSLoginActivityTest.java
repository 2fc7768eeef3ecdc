/*
 * Tests SMS-code login. A correct code for a registered mobile opens MainActivity, connects the
 * chat client as that user and stores the token in every place checked. A wrong code, or a right
 * code with an unregistered number, is refused with a toast and starts nothing.
 */
package cn.brimetec.chat.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.junit.Test;

import standin.Store;

public class SMSLoginActivityTest extends AccountScreenTest {

    @Test
    public void logsInWithTheSmsCode() {
        String mobile = newMobile();
        Store.User user = newAccount(mobile, "192837");
        SPConfig.setValue("h5_privacy_agree", 1);
        SMSLoginActivity screen = open(SMSLoginActivity.class);
        // Login stays disabled until a number and a code are typed.
        assertFalse(screen.findViewById(R.id.loginButton).isEnabled());
        type(screen, R.id.phoneNumberEditText, mobile);
        requestSmsCode(screen, R.id.requestAuthCodeButton, R.id.authCodeEditText, mobile, 1);
        // no second code while the countdown runs
        assertFalse(screen.findViewById(R.id.requestAuthCodeButton).isEnabled());
        click(screen, R.id.loginButton);
        nextStarted(MainActivity.class);
        await("the chat connection", () -> ChatManager.Instance().getConnectionStatus() == ConnectionStatus.ConnectionStatusConnected);
        assertEquals(user.uid, ChatManager.Instance().getUserId());
        // The token must be in the "config" preferences, NetCommonParams.token and SPConfig;
        // scode_vibrate is also stored as "0" by the login.
        assertEquals(user.token, app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", null));
        assertEquals(user.token, NetCommonParams.token);
        assertEquals(user.token, SPConfig.getString("sp_key_user_token"));
        assertEquals("0", SPConfig.getString("scode_vibrate"));
    }

    @Test
    public void aWrongCodeOrAnUnknownNumberIsRefused() {
        String mobile = newMobile();
        newAccount(mobile, "192837");
        SMSLoginActivity screen = open(SMSLoginActivity.class);
        type(screen, R.id.phoneNumberEditText, mobile);
        String code = requestSmsCode(screen, R.id.requestAuthCodeButton, R.id.authCodeEditText, mobile, 1);
        // Types a code that cannot be the real one: "1111" if the sent code is "0000", otherwise
        // "0000".
        type(screen, R.id.authCodeEditText, code.equals("0000") ? "1111" : "0000");
        click(screen, R.id.loginButton);
        await("the code refusal", () -> "短信验证码错误".equals(toast()));

        type(screen, R.id.phoneNumberEditText, newMobile());
        // The real code with a fresh number, so this refusal can only come from the number.
        type(screen, R.id.authCodeEditText, code);
        click(screen, R.id.loginButton);
        await("the number refusal", () -> "该手机号尚未注册".equals(toast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
