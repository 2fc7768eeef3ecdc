/*
 * Tests the "me" tab of the main screen after a calculator login: profile, account and level
 * texts, the version label, and each row's target. Most rows open a WfcWebViewActivity whose title
 * and address come from stored SPConfig keys. It also checks that a changed paid level shows on
 * the next visit, and that logout clears stored data and disconnects the chat. openMeTab waits
 * until the tab has the server's profile, because the rows pass that profile on. reopenMeTab,
 * leaving for the photo tab and coming back, is the later visit on which a changed level must
 * appear.
 */
package cn.brimetec.chat.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.settings.PretendSettingActivity;
import cn.brimetec.chat.kit.user.MyCenterActivity;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import standin.LoginApi;

public class MeFragmentTest extends MainScreen {

    /**
     * Set by openMeTab and used by the tests and their helpers.
     */
    private MainActivity main;
    private MeFragment meTab;

    private void openMeTab() {
        main = loginToMain();
        click(main, R.id.main_tab_me);
        meTab = fragment(main, MeFragment.class);
        await("my profile", () -> me.name.equals(meTab.accountTextView.getText().toString()) && profileLoaded());
    }

    /** The profile that the tab's rows hand on has come from the chat server. */
    private boolean profileLoaded() {
        try {
            // Reads the private field by reflection; a missing field becomes an AssertionError, so
            // a renamed field fails the test plainly.
            Field profile = MeFragment.class.getDeclaredField("userInfo");
            profile.setAccessible(true);
            return profile.get(meTab) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void tap(int id) {
        meTab.getView().findViewById(id).performClick();
        // Idles the main looper after the click so any activity start is recorded before the next
        // check.
        idle();
    }

    private void reopenMeTab() {
        click(main, R.id.main_tab_photo);
        click(main, R.id.main_tab_me);
    }

    @Test
    public void showsMyProfileAndLevelAndEachRowOpensItsPage() throws PackageManager.NameNotFoundException {
        openMeTab();
        assertEquals(me.displayName, meTab.nameTextView.getText().toString());
        assertEquals(me.name, SPConfig.getString("user_account"));
        await("my level", () -> "普通用户".equals(meTab.tvVipLevel.getText().toString()));
        assertEquals(View.GONE, meTab.ivVipLevel.getVisibility());
        assertEquals(View.VISIBLE, meTab.viewNotVip.getVisibility());
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        Object testCode = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.get("TEST_CODE");
        // The version label is "V", the versionName, ".", and the TEST_CODE metadata; e.g.
        // versionName 1.2 with TEST_CODE 7 gives "V1.2.7".
        assertEquals("V" + version + "." + testCode, meTab.tvVersionInfo.getText().toString());

        // The icon, the details area and the my-center entry each open UserInfoActivity with my
        // profile.
        for (int id : new int[]{R.id.me_iv_user_icon, R.id.datails_wrap, R.id.jump_my_center}) {
            tap(id);
            UserInfo shown = nextStarted(UserInfoActivity.class).getParcelableExtra("userInfo");
            assertEquals(me.uid, shown.uid);
        }
        tap(R.id.rl_user_info_wrap);
        // This row starts nothing; getNextStartedActivity also removes any entry it returns, so
        // later checks see fresh starts.
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(R.id.me_wrap);
        nextStarted(MyCenterActivity.class);
        tap(R.id.me_pretend_wrap);
        nextStarted(PretendSettingActivity.class);

        // Each entry is a row id, the expected page title and the SPConfig key of its address; two
        // rows lead to the same management page.
        Object[][] pages = {{R.id.me_management_center_wrap, "管理中心", "yhb_user_center"}, {R.id.me_manager_wrap, "管理中心", "yhb_user_center"},
                {R.id.me_manager_password_wrap, "管理密码", "hyb_h5_userCenterspw"}, {R.id.me_new_user_wrap, "新手指引", "hyb_h5_noviceguide"},
                {R.id.me_problem_wrap, "常见问题", "hyb_h5_question"}, {R.id.me_calc_wrap, "下载App", "hyb_h5_downapp"},
                {R.id.me_customize_wrap, "私人订制", "hyb_h5_personal"}, {R.id.me_rl_about, "关于智能计算器", "about_us"},
                {R.id.me_vip_wrap, "VIP服务", "yhb_vip_function_url"}, {R.id.me_tv_upgrade_vip, "升级VIP", "yhb_vip_pay_url"}};
        for (Object[] page : pages) {
            tap((Integer) page[0]);
            Intent web = nextStarted(WfcWebViewActivity.class);
            assertEquals(page[1], web.getStringExtra("title"));
            assertEquals(SPConfig.getString((String) page[2]), web.getStringExtra("url"));
        }
        // the cached banner: its address up to the last ':' and my uid
        assertEquals(View.VISIBLE, meTab.bannerView.getVisibility());
        tap(R.id.banner_img);
        Intent banner = nextStarted(WfcWebViewActivity.class);
        assertEquals("升级VIP", banner.getStringExtra("title"));
        // The banner address is the VIP pay address with "?uid=" and my uid appended.
        assertEquals(SPConfig.getString("yhb_vip_pay_url") + "?uid=" + me.uid, banner.getStringExtra("url"));
    }

    @Test
    public void paidLevelsShowOnTheNextVisit() {
        openMeTab();
        // Level 2 shows the year label and icon with the not-VIP view still visible; level 3 shows
        // the forever label and hides that view.
        LoginApi.setVipType(server, me.mobile, 2);
        reopenMeTab();
        await("the year level", () -> "包年用户".equals(meTab.tvVipLevel.getText().toString()));
        assertEquals(View.VISIBLE, meTab.ivVipLevel.getVisibility());
        assertEquals(View.VISIBLE, meTab.viewNotVip.getVisibility());
        // The level fetched on the visit is also saved as user_vip_type.
        assertEquals(2, SPConfig.getInt("user_vip_type"));
        LoginApi.setVipType(server, me.mobile, 3);
        reopenMeTab();
        await("the forever level", () -> "永久用户".equals(meTab.tvVipLevel.getText().toString()));
        assertEquals(View.GONE, meTab.viewNotVip.getVisibility());
        // an answer that comes after the main screen closed is stored, and harms nothing
        LoginApi.setVipType(server, me.mobile, 1);
        me.portrait = server.baseUrl + "files/portrait.png";
        // Both the reopen and the destroy run while this thread holds the server store's monitor.
        synchronized (server.store) {
            reopenMeTab();
            mainController.pause().stop().destroy();
        }
        // After the main screen is destroyed, the month level (1) must still be saved.
        await("the month level stored", () -> SPConfig.getInt("user_vip_type") == 1);
    }

    @Test
    public void logoutReturnsToTheCalculatorLoggedOut() {
        openMeTab();
        tap(R.id.me_rl_logout);
        // Confirms the logout in the dialog it shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        idle();
        nextStarted(CalcActivity.class);
        assertTrue(main.isFinishing());
        // Logout empties the "config" preferences, blanks the saved password and disconnects the
        // chat client, which is no longer logged in as me.
        assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("", SPConfig.getString("user_password"));
        assertEquals(ConnectionStatus.ConnectionStatusUnconnected, ChatManager.Instance().getConnectionStatus());
        assertFalse(me.uid.equals(ChatManager.Instance().getUserId()));
    }
}
