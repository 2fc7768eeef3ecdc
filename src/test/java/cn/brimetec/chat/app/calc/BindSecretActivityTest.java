/*
 * Drives the calculator's hidden bind flow under Robolectric. Typing 0000 on the calculator moves
 * its task back and starts the bind screen, and the test builds that screen by hand from the
 * started intent. The helpers chain: openBind prepares the start-up preferences and opens the
 * screen, askCode types a number and answers the image captcha dialog, and bind adds the SMS code
 * read back from the test server, ticks the protocol and presses bind. The tests cover the send
 * button's enabling and countdown, the order of the input checks, a new number going on to set its
 * password, and a bound number passing through the success list back to the calculator's guide
 * dialog.
 */
package cn.brimetec.chat.app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.ScreenTest;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.login.SetPasswordActivity;
import cn.brimetec.chat.kit.widget.dialog.FirstTimeGuidedDialog;
import cn.brimetec.chat.kit.widget.dialog.ImageAuthCodeDialog;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.LoginApi;
import standin.Store;

public class BindSecretActivityTest extends ScreenTest {

    /**
     * Set by openBind and kept so the last test can find the guide dialog that belongs to this
     * calculator.
     */
    private CalcActivity calc;
    /**
     * Kept so a test can pause and resume the bind screen, which makes it read the consent flag
     * again.
     */
    private ActivityController<BindSecretActivity> bindScreen;

    /** Types 0000 on a fresh calculator (consent given as the privacy page leaves it) and opens the bind screen. */
    private BindSecretActivity openBind() {
        // Clearing is_first_start skips the first-start guide, which would otherwise put 0000 in
        // the result. The consent flag is stored as the text "1".
        SPConfig.setValue("is_first_start", false);
        SPConfig.setValue("h5_privacy_agree", "1");
        calc = open(CalcActivity.class);
        // the start-up call has answered (with consent given, no consent page opens)
        await("the start-up call", () -> !SPConfig.getString("privacy_agree_dialog_url").isEmpty());
        // Four taps of the 0 key make up the 0000 code, which opens the bind screen while no
        // mobile is bound.
        for (int i = 0; i < 4; i++) {
            click(calc, R.id.calc_tv_0);
        }
        // the calculator's task goes back: the bind screen is in a task of its own
        assertTrue(shadowOf(calc).isTaskMovedToBack());
        // The launch mode is read from the resolved manifest entry, because the bind screen is
        // built by hand below and so cannot show which task it would run in.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().queryIntentActivities(
                new Intent(app, BindSecretActivity.class), 0).get(0).activityInfo.launchMode);
        // Builds the bind screen from the intent the calculator started, so it gets whatever
        // extras that intent carries. setup takes it through create, start and resume.
        bindScreen = Robolectric.buildActivity(BindSecretActivity.class, nextStarted(BindSecretActivity.class)).setup();
        return bindScreen.get();
    }

    /**
     * Polls until a showing dialog of the given type is found whose theme-wrapped context has the
     * owner as its base. The owner check keeps the calculator's dialogs apart from the bind
     * screen's, since ShadowDialog lists both. The one-slot array lets the lambda keep its match,
     * and when several dialogs match, the last one in the list wins.
     */
    private <T extends Dialog> T shownDialog(Class<T> type, Activity owner) {
        Dialog[] found = new Dialog[1];
        await("a " + type.getSimpleName(), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == owner) found[0] = d;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Gets an SMS code through the captcha dialog, answering it with the given text (null: the right one). */
    private void askCode(BindSecretActivity bind, String mobile, String answer) {
        type(bind, R.id.calc_et_mobile, mobile);
        click(bind, R.id.calc_tv_send_code);
        ImageAuthCodeDialog dialog = shownDialog(ImageAuthCodeDialog.class, bind);
        ((TextView) dialog.findViewById(R.id.dialog_send_auth_code)).setText(answer != null ? answer : LoginApi.captchaText(server, mobile));
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        // The dialog closes on OK whether or not the answer is right, so a refusal shows only as a
        // toast afterwards.
        assertFalse(dialog.isShowing());
    }

    /** The bind screen with a mobile, its SMS code and the protocol ticked, bound. */
    private void bind(BindSecretActivity bind, String mobile) {
        askCode(bind, mobile, null);
        // The type-1 SMS code reaches the server only once the captcha answer is accepted, so it
        // is polled for before being typed.
        await("the SMS code", () -> LoginApi.smsCode(server, mobile, 1) != null);
        type(bind, R.id.calc_et_code, LoginApi.smsCode(server, mobile, 1));
        // Ticking the protocol comes last because the bind button refuses with the protocol toast
        // while the box is unticked.
        click(bind, R.id.bind_iv_checkbox);
        click(bind, R.id.calc_btn_bind);
    }

    @Test
    public void zerosOpenTheBindScreenWhoseCaptchaGetsTheSmsCode() {
        BindSecretActivity bind = openBind();
        TextView send = bind.findViewById(R.id.calc_tv_send_code);
        // Send stays disabled for the seven-digit "1380013". A full number from newMobile enables
        // both send and bind.
        assertFalse(send.isEnabled());
        type(bind, R.id.calc_et_mobile, "1380013");
        assertFalse(send.isEnabled());

        String mobile = newMobile();
        type(bind, R.id.calc_et_mobile, mobile);
        assertTrue(send.isEnabled());
        assertTrue(bind.findViewById(R.id.calc_btn_bind).isEnabled());
        askCode(bind, mobile, null);
        await("the SMS code", () -> "发送验证码成功".equals(toast()));
        // The code the server stored for type 1 has four digits.
        assertEquals(4, LoginApi.smsCode(server, mobile, 1).length());
        // no new code until the countdown ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("58s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("重新获取", send.getText().toString());

        // A second new number, answered with the wrong captcha "????", gets the refusal toast and
        // no code on the server.
        String other = newMobile();
        askCode(bind, other, "????");
        await("the refusal", () -> "图形验证码错误，请重新获取".equals(toast()));
        assertNull(LoginApi.smsCode(server, other, 1));
    }

    @Test
    public void bindAsksForNumberCodeAndProtocolInTurn() {
        BindSecretActivity bind = openBind();
        // a 4-digit code enables the button even without a number
        type(bind, R.id.calc_et_code, "1234");
        assertTrue(bind.findViewById(R.id.calc_btn_bind).isEnabled());
        // The checks run in a fixed order, each showing its toast at once: mobile first, then
        // code, then protocol. Only the first missing item is reported.
        click(bind, R.id.calc_btn_bind);
        assertEquals("请输入手机号码", toast());
        type(bind, R.id.calc_et_mobile, newMobile());
        type(bind, R.id.calc_et_code, "");
        click(bind, R.id.calc_btn_bind);
        assertEquals("请输入验证码", toast());
        type(bind, R.id.calc_et_code, "1234");
        click(bind, R.id.calc_btn_bind);
        assertEquals("请同意并阅读协议", toast());
        // ticked, a wrong code is refused by the server
        click(bind, R.id.bind_iv_checkbox);
        click(bind, R.id.calc_btn_bind);
        // With every local check passed, the made-up code 1234 goes to the server and is refused,
        // and the screen stays open.
        await("the refusal", () -> "短信验证码错误".equals(toast()));
        assertFalse(bind.isFinishing());
        // back returns to the calculator
        bind.onBackPressed();
        assertTrue(bind.isFinishing());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(CalcActivity.class.getName(), back.getComponent().getClassName());
        // REORDER_TO_FRONT brings the running calculator forward instead of stacking a new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void aNewNumberSetsItsPasswordThenOpensItsProfile() {
        BindSecretActivity bind = openBind();
        String mobile = newMobile();
        // A number unknown to the server creates a user there, finishes the bind screen and opens
        // the set-password screen, which shows the new user's name.
        bind(bind, mobile);
        SetPasswordActivity setPassword = openNext(SetPasswordActivity.class);
        assertTrue(bind.isFinishing());
        Store.User user = server.store.users.stream().filter(u -> mobile.equals(u.mobile)).findFirst().get();
        assertEquals(user.name, text(setPassword, R.id.pd_set_secret_number));

        setPasswordThenProfile(setPassword, user, mobile);
    }

    @Test
    public void aBoundNumberListsItsChatNumbersThenTheCalculatorShowsTheGuide() {
        String mobile = newMobile();
        // Two accounts share one mobile and differ only by password. Their display names are
        // checked against the list order later.
        Store.User first = newAccount(mobile, "246801");
        Store.User second = newAccount(mobile, "246802");
        first.displayName = "甲";
        second.displayName = "乙";
        BindSecretActivity bind = openBind();
        // the consent page has not answered yet: the bind waits for it
        SPConfig.setValue("h5_privacy_agree", "0");
        bind(bind, mobile);
        // The bind itself completes on the server and the first account's token is stored, but no
        // screen starts while consent is "0".
        await("the bind", () -> SPConfig.getString("sp_key_user_token").equals(first.token));
        assertNull(shadowOf(app).getNextStartedActivity());
        SPConfig.setValue("h5_privacy_agree", "1");
        // Pausing and resuming makes the bind screen see the consent, and only then does it open
        // the success screen.
        bindScreen.pause().resume();

        BindSuccessActivity success = openNext(BindSuccessActivity.class);
        assertEquals(mobile, SPConfig.getString("bind_mobile"));
        await("the list", () -> "你已开通2个聊天号".equals(text(success, R.id.calc_bind_user_tips)));
        RecyclerView list = success.findViewById(R.id.calc_rv_user);
        // The RecyclerView creates its item views only once it has been measured and laid out, so
        // a 720x1280 frame is given to it by hand.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Items follow the order in which the accounts were created, and each shows the same
            // default level text.
            assertEquals(i == 0 ? "甲" : "乙", ((TextView) list.getChildAt(i).findViewById(R.id.vip_tv_displayname)).getText().toString());
            assertEquals("普通用户", ((TextView) list.getChildAt(i).findViewById(R.id.vip_tv_level)).getText().toString());
        }

        click(success, R.id.btn_go_calc_login);
        assertTrue(success.isFinishing());
        assertEquals(CalcActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Going back to the calculator makes the calculator opened in openBind, not a new one,
        // show the first-time guide dialog.
        assertNotNull(shownDialog(FirstTimeGuidedDialog.class, calc));
    }
}
