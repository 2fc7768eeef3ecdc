/*
 * Checks that the blacklist row of PrivacySettingActivity starts BlacklistListActivity, and that
 * the started intent can be opened.
 */
package cn.brimetec.chat.kit.settings;

import cn.brimetec.chat.kit.settings.blacklist.BlacklistListActivity;
import cn.brimetec.chat.kit.user.SignedInTest;

import com.wjsm.chat.R;

import org.junit.Test;

public class PrivacySettingActivityTest extends SignedInTest {

    @Test
    public void blacklistRowOpensTheBlacklist() {
        signIn();
        PrivacySettingActivity screen = open(PrivacySettingActivity.class);
        click(screen, R.id.blacklistOptionItemView);
        openNext(BlacklistListActivity.class);
    }
}
