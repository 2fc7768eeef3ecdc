/*
 * Tests the forgotten-password path that starts from BindSecretActivity: mobile, SMS code, new
 * password, then the success screen, and finally the calculator unlocking with that password. The
 * second test covers the refusals: a wrong captcha answer gets the tips dialog and an unregistered
 * mobile gets a toast, and neither leaves an SMS code on the server. openRetrieve builds the
 * retrieve screen from the intent the bind screen started and types the mobile, so each test
 * starts with the number in place.
 */
package cn.brimetec.chat.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import cn.brimetec.chat.app.calc.BindSecretActivity;
import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.widget.dialog.PasswordTipsDialog;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.LoginApi;
import standin.Store;

public class RetrievePasswordActivityTest extends AccountScreenTest {

    private ActivityController<RetrievePasswordActivity> openRetrieve(String mobile) {
        BindSecretActivity bind = open(BindSecretActivity.class);
        click(bind, R.id.bind_forget_password);
        ActivityController<RetrievePasswordActivity> controller =
                Robolectric.buildActivity(RetrievePasswordActivity.class, nextStarted(RetrievePasswordActivity.class)).setup();
        type(controller.get(), R.id.find_pd_et_mobile, mobile);
        return controller;
    }

    @Test
    public void resetsThePasswordWhichThenOpensTheCalculatorsChat() {
        String mobile = newMobile();
        Store.User user = newAccount(mobile, "111111");
        // A display name is set on the server so the success screen has a nickname to show.
        user.displayName = "老王";
        ActivityController<RetrievePasswordActivity> controller = openRetrieve(mobile);
        RetrievePasswordActivity retrieve = controller.get();
        // The code is requested as kind 2, the same kind LoginApi.smsCode is queried with in the
        // second test.
        requestSmsCode(retrieve, R.id.find_pd_requestAuthCodeButton, R.id.find_pd_et_auth_code, mobile, 2);
        click(retrieve, R.id.find_pd_btn);

        ResetPasswordActivity reset = openNext(ResetPasswordActivity.class);
        // the closed screen's code countdown stops with it
        controller.destroy();
        // Advancing the main looper two seconds after destroy runs anything the closed screen left
        // posted; the login token stored for the account must still be there afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(user.token, SPConfig.getString("sp_key_user_token"));
        // Five digits in both fields keep the button disabled; six digits ("654321") let the reset
        // go through.
        type(reset, R.id.reset_et_password, "65432");
        type(reset, R.id.reset_et_password_agin, "65432");
        assertFalse(reset.findViewById(R.id.reset_btn_password).isEnabled());
        type(reset, R.id.reset_et_password, "654321");
        type(reset, R.id.reset_et_password_agin, "654321");
        click(reset, R.id.reset_btn_password);

        RegisterSuccessActivity success = openNext(RegisterSuccessActivity.class);
        // The server now holds the new password, and the success screen shows the reset tips
        // instead of the registration ones.
        assertEquals("654321", user.password);
        assertEquals(success.getString(R.string.reset_pd_suc_tips), text(success, R.id.reg_suc_tips));
        assertEquals(user.name, text(success, R.id.reg_suc_secret_no));
        // the nickname the chat number has is shown for editing
        await("the nickname", () -> "老王".equals(text(success, R.id.reg_suc_set_nickname)));

        // With the mobile bound and the first-start and consent flags set, typing the new password
        // as the digits 6 to 1 on the calculator opens MainActivity.
        bindMobile(mobile);
        SPConfig.setValue("is_first_start", false);
        SPConfig.setValue("h5_privacy_agree", 1);
        CalcActivity calc = open(CalcActivity.class);
        for (int id : new int[]{R.id.calc_tv_6, R.id.calc_tv_5, R.id.calc_tv_4, R.id.calc_tv_3, R.id.calc_tv_2, R.id.calc_tv_1}) {
            click(calc, id);
        }
        nextStarted(MainActivity.class);
    }

    @Test
    public void aWrongCaptchaShowsTheTipsDialogAndAnUnknownMobileIsRefused() {
        String mobile = newMobile();
        newAccount(mobile, "111111");
        RetrievePasswordActivity retrieve = openRetrieve(mobile).get();
        // An answer of "-" is refused with the tips dialog, and the server holds no kind-2 code
        // for the mobile.
        answerCaptcha(retrieve, R.id.find_pd_requestAuthCodeButton, mobile, "-");
        Dialog tips = shownDialog(PasswordTipsDialog.class);
        assertEquals("图形验证码错误，请重新获取", ((TextView) tips.findViewById(R.id.dialog_message)).getText().toString());
        assertNull(LoginApi.smsCode(server, mobile, 2));

        String unknown = newMobile();
        type(retrieve, R.id.find_pd_et_mobile, unknown);
        // A number never registered is refused with a toast, again without a code being stored.
        answerCaptcha(retrieve, R.id.find_pd_requestAuthCodeButton, unknown, null);
        await("the refusal", () -> "该手机号尚未注册".equals(toast()));
        assertNull(LoginApi.smsCode(server, unknown, 2));
    }
}
