package cn.brimetec.chat.app.login;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import cn.brimetec.chat.ScreenTest;

import com.wjsm.chat.R;

import org.robolectric.shadows.ShadowDialog;

import standin.LoginApi;

/**
 * Base of the account screens' tests: the image captcha and SMS code steps they share.
 */
public abstract class AccountScreenTest extends ScreenTest {

    /** The dialog the screen showed last, once it is showing. */
    protected Dialog shownDialog(Class<? extends Dialog> type) {
        await("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the send-code button, answers the captcha dialog with the given text (null: the right one). */
    protected void answerCaptcha(Activity screen, int sendButton, String mobile, String captcha) {
        ShadowDialog.reset();
        click(screen, sendButton);
        Dialog dialog = shownDialog(cn.brimetec.chat.kit.widget.dialog.ImageAuthCodeDialog.class);
        String text = captcha != null ? captcha : LoginApi.captchaText(server, mobile);
        assertNotNull(text);
        ((TextView) dialog.findViewById(R.id.dialog_send_auth_code)).setText(text);
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        idle();
    }

    /** Gets an SMS code of the type through the screen's captcha step and types it into the code field. */
    protected String requestSmsCode(Activity screen, int sendButton, int codeField, String mobile, int type) {
        answerCaptcha(screen, sendButton, mobile, null);
        String[] code = new String[1];
        await("the SMS code", () -> (code[0] = LoginApi.smsCode(server, mobile, type)) != null);
        await("the sent toast", () -> "发送验证码成功".equals(toast()));
        type(screen, codeField, code[0]);
        return code[0];
    }
}
