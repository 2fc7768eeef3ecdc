/*
 * Tests registration, reached from the bind screen's register link. openRegister builds the
 * register screen from the intent that link started, and fillIn types the number and gets a type-1
 * SMS code through the shared captcha step. A new number registers, receives a token and goes on
 * to set its password and open the profile. A number that already has a password is sent back to
 * the calculator with no new account. Wrong captcha or SMS answers are refused, and the screen
 * stays usable.
 */
package cn.brimetec.chat.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.brimetec.chat.app.calc.BindSecretActivity;
import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.LoginApi;
import standin.Store;

public class RegisterActivityTest extends AccountScreenTest {

    private RegisterActivity fillIn(String mobile) {
        // Used when the test needs only the screen and not its controller.
        return fillIn(mobile, openRegister()).get();
    }

    private ActivityController<RegisterActivity> openRegister() {
        BindSecretActivity bind = open(BindSecretActivity.class);
        click(bind, R.id.calc_tv_register);
        // Built from the started intent, like the bind screen in the calc tests.
        return Robolectric.buildActivity(RegisterActivity.class, nextStarted(RegisterActivity.class)).setup();
    }

    private ActivityController<RegisterActivity> fillIn(String mobile, ActivityController<RegisterActivity> controller) {
        type(controller.get(), R.id.phoneNumberEditText, mobile);
        requestSmsCode(controller.get(), R.id.register_requestAuthCodeButton, R.id.authCodeEditText, mobile, 1);
        return controller;
    }

    @Test
    public void registersANewChatNumberSetsItsPasswordAndOpensTheProfile() {
        String mobile = newMobile();
        ActivityController<RegisterActivity> controller = fillIn(mobile, openRegister());
        RegisterActivity register = controller.get();
        // the protocol must be ticked first
        click(register, R.id.register_btn);
        assertEquals("请同意并阅读协议", toast());
        click(register, R.id.register_iv_checkbox);
        click(register, R.id.register_btn);

        // Accepting the code opens the set-password screen and finishes the register screen.
        SetPasswordActivity setPassword = openNext(SetPasswordActivity.class);
        assertTrue(register.isFinishing());
        // the closed screen's code countdown stops with it
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Store.User user = server.store.users.stream().filter(u -> mobile.equals(u.mobile)).findFirst().get();
        assertEquals(user.name, text(setPassword, R.id.pd_set_secret_number));
        // The new user's token is stored before any password is set.
        assertEquals(user.token, SPConfig.getString("sp_key_user_token"));
        // a mismatched repeat is refused
        type(setPassword, R.id.pd_set_password, "135790");
        type(setPassword, R.id.pd_set_password_agin, "135791");
        click(setPassword, R.id.pd_set_btn);
        assertEquals(setPassword.getString(R.string.pd_set_verify_tips), toast());
        // The mismatch is caught locally, so the server user still has no password.
        assertNull(user.password);

        setPasswordThenProfile(setPassword, user, mobile);
    }

    @Test
    public void aMobileThatHasAPasswordGoesBackToTheCalculator() {
        String mobile = newMobile();
        Store.User user = newAccount(mobile, "246801");
        RegisterActivity register = fillIn(mobile);
        click(register, R.id.register_iv_checkbox);
        click(register, R.id.register_btn);
        // A number that already has a password goes back to the calculator.
        nextStarted(CalcActivity.class);
        assertTrue(register.isFinishing());
        // No second user is created, no token is stored and the old password is unchanged.
        assertEquals(1, server.store.users.stream().filter(u -> mobile.equals(u.mobile)).count());
        assertEquals("", SPConfig.getString("sp_key_user_token"));
        assertEquals("246801", user.password);
    }

    @Test
    public void aWrongCaptchaOrSmsCodeIsRefused() {
        String mobile = newMobile();
        RegisterActivity register = openRegister().get();
        type(register, R.id.phoneNumberEditText, mobile);
        // "-" is the wrong captcha answer, so no SMS code is stored for the number.
        answerCaptcha(register, R.id.register_requestAuthCodeButton, mobile, "-");
        await("the captcha refusal", () -> "图形验证码错误，请重新获取".equals(toast()));
        assertNull(LoginApi.smsCode(server, mobile, 1));

        String code = requestSmsCode(register, R.id.register_requestAuthCodeButton, R.id.authCodeEditText, mobile, 1);
        // Types whichever of 0000 and 1111 differs from the real code, so the answer is wrong for
        // sure.
        type(register, R.id.authCodeEditText, code.equals("0000") ? "1111" : "0000");
        click(register, R.id.register_iv_checkbox);
        click(register, R.id.register_btn);
        await("the SMS refusal", () -> "短信验证码错误".equals(toast()));
        // After the server refuses the SMS code the button is enabled again, and no user exists
        // for the number.
        assertTrue(register.findViewById(R.id.register_btn).isEnabled());
        assertEquals(0, server.store.users.stream().filter(u -> mobile.equals(u.mobile)).count());
    }
}
