/*
 * Checks that UnlockActivity opens for a signed-in user with the header title 隐私安全-解锁.
 */
package cn.brimetec.chat.kit.user;

import static org.junit.Assert.assertEquals;

import com.wjsm.chat.R;

import org.junit.Test;

public class UnlockActivityTest extends SignedInTest {

    @Test
    public void opensWithItsTitle() {
        signIn();
        UnlockActivity screen = open(UnlockActivity.class);
        assertEquals("隐私安全-解锁", text(screen, R.id.base_header_title));
    }
}
