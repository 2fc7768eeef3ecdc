/*
 * Tests changing the PIN from my center in two steps: the old PIN reveals a second section where
 * the new PIN is typed twice. A success must update both the server account and the local
 * user_password, then close the screen about three seconds later. Empty, wrong, mismatched or
 * four-digit input must toast a refusal and change nothing.
 */
package cn.brimetec.chat.kit.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.brimetec.chat.app.config.SPConfig;

import com.wjsm.chat.R;

import org.junit.Test;

import java.time.Duration;

import standin.Store;

public class ModifyPasswordActivityTest extends SignedInTest {

    /** The screen as my center opens it, once my info has come. */
    private ModifyPasswordActivity openFromMyCenter(Store.User me) {
        MyCenterActivity center = open(MyCenterActivity.class);
        await("my info", () -> text(center, R.id.me_tv_secret_no).contains(me.name));
        click(center, R.id.me_rl_modify_password);
        return openNext(ModifyPasswordActivity.class);
    }

    /**
     * Fills both new-PIN fields and submits. The pin and again arguments can differ so that the
     * mismatch check can be reached.
     */
    private void newPin(ModifyPasswordActivity screen, String pin, String again) {
        type(screen, R.id.up_pd_new_password, pin);
        type(screen, R.id.up_pd_new_password_agin, again);
        click(screen, R.id.up_pd_ok);
    }

    @Test
    public void changesThePin() {
        Store.User me = signIn();
        ModifyPasswordActivity screen = openFromMyCenter(me);
        type(screen, R.id.up_pd_old_password, PIN);
        click(screen, R.id.up_pd_next);
        // The correct old PIN makes the second step visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.up_pd_second_step).getVisibility());
        newPin(screen, "135791", "135791");
        await("the new PIN", () -> "修改成功".equals(toast()));
        assertEquals("135791", me.password);
        assertEquals("135791", SPConfig.getString("user_password"));
        // After 2900 ms of main-looper time the screen is not yet finishing, and after 200 ms more
        // it is. The close therefore lands between 2.9 and 3.1 seconds after the success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongOrMismatchedPinsAreRefused() {
        Store.User me = signIn();
        ModifyPasswordActivity screen = openFromMyCenter(me);
        // Next with an empty old-PIN field is refused before the value is checked at all.
        click(screen, R.id.up_pd_next);
        assertEquals("请输入原密码", toast());
        type(screen, R.id.up_pd_old_password, "000000");
        click(screen, R.id.up_pd_next);
        assertEquals("密码错误，请重新输入！", toast());
        // A wrong old PIN keeps the second step hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.up_pd_second_step).getVisibility());

        type(screen, R.id.up_pd_old_password, PIN);
        click(screen, R.id.up_pd_next);
        newPin(screen, "135791", "135790");
        assertEquals("两次输入的新密码不一致，请重新输入！", toast());
        // A four-digit PIN is refused even though both entries match. The six-digit 135791 was
        // accepted in the other test.
        newPin(screen, "1357", "1357");
        assertEquals("新密码设置有误，请重新设置", toast());
        // After every refusal, the server and SPConfig still hold the original PIN.
        assertEquals(PIN, me.password);
        assertEquals(PIN, SPConfig.getString("user_password"));
    }
}
