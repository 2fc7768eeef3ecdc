/*
 * Tests the calculator screen both as a plain calculator and as the way into the chat. keys taps
 * buttons by id and result reads the result line, so each arithmetic case is a key sequence
 * followed by the expected text. Other cases cover the first-start guide, back moving the task to
 * the background instead of finishing, and how the permission result is handled. For a mobile
 * bound beforehand, PINs typed on the keypad log into a chat account, switch accounts or lead to
 * the VIP page. serverSetting writes an account setting over HTTP, and the login's effects are
 * read back from SPConfig, the "config" preferences and ChatManager.
 */
package cn.brimetec.chat.app.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.brimetec.chat.ScreenTest;
import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.dao.DbController;
import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import standin.LoginApi;
import standin.Store;

public class CalcActivityTest extends ScreenTest {

    /**
     * The screen that keys, result and pin act on. It is replaced each time a test opens a new
     * calculator.
     */
    private CalcActivity calc;

    private void keys(int... ids) {
        for (int id : ids) {
            click(calc, id);
        }
    }

    private String result() {
        return text(calc, R.id.calc_tv_result);
    }

    private CalcActivity openCalc() {
        // Clearing is_first_start keeps the guide hidden and the result empty, so the arithmetic
        // starts from a blank line.
        SPConfig.setValue("is_first_start", false);
        return calc = open(CalcActivity.class);
    }

    @Test
    public void addsAndDividesChainedAndClears() {
        openCalc();
        keys(R.id.calc_tv_1, R.id.calc_tv_2, R.id.calc_view_plus, R.id.calc_tv_3, R.id.calc_tv_0, R.id.calc_view_equal);
        // 12+30 shows 42.0: results are printed in double form even when they are whole numbers.
        assertEquals("42.0", result());
        // The clear key resets the result to "0" and empties the input line.
        keys(R.id.calc_view_set_zero);
        assertEquals("0", result());
        assertEquals("", text(calc, R.id.calc_tv_show_input));
        keys(R.id.calc_tv_9, R.id.calc_view_division, R.id.calc_tv_4, R.id.calc_view_equal);
        // 9/4 gives 2.25. The next operator then continues from that result, so 2.25*4 shows 9.0.
        assertEquals("2.25", result());
        // the result goes on as the first number of the next operation
        keys(R.id.calc_view_multiplication, R.id.calc_tv_4, R.id.calc_view_equal);
        assertEquals("9.0", result());
    }

    @Test
    public void chainsOperatorsBeforeEquals() {
        openCalc();
        keys(R.id.calc_tv_2, R.id.calc_view_plus, R.id.calc_tv_3, R.id.calc_view_multiplication, R.id.calc_tv_4, R.id.calc_view_minus,
                R.id.calc_tv_1, R.id.calc_tv_00, R.id.calc_view_equal);
        // Operators apply left to right with no precedence: 2+3 is 5, times 4 is 20, minus 100 is
        // -80, where precedence would give -86. The calc_tv_00 key adds two zeros, so 1 followed
        // by it reads 100.
        assertEquals("-80.0", result());
        assertEquals("2+3*4-100", text(calc, R.id.calc_tv_show_input));
    }

    @Test
    public void percentDotAndBackspace() {
        openCalc();
        // Backspace removes the 7, so 5.7 becomes 5.5, and 5.5+1 then gives 6.5.
        keys(R.id.calc_tv_5, R.id.calc_tv_dot, R.id.calc_tv_7, R.id.calc_view_rollback, R.id.calc_tv_5);
        assertEquals("5.5", text(calc, R.id.calc_tv_show_input));
        keys(R.id.calc_view_plus, R.id.calc_tv_1, R.id.calc_view_equal);
        assertEquals("6.5", result());
        keys(R.id.calc_view_percent);
        // Percent divides the shown result by 100: 6.5 becomes 0.0650.
        assertEquals("0.0650", result());
        // a deleted operator is undone: 7*2+ then backspace, 5 and = is 7*25
        keys(R.id.calc_view_set_zero, R.id.calc_tv_7, R.id.calc_view_multiplication, R.id.calc_tv_2, R.id.calc_view_plus,
                R.id.calc_view_rollback, R.id.calc_tv_5, R.id.calc_view_equal);
        // The undone plus leaves 7*2, and the typed 5 extends that to 7*25, which is 175.
        assertEquals("175.0", result());
    }

    @Test
    public void firstStartShowsTheGuideUntilZeroIsTyped() {
        // Here is_first_start is left unset, so the guide image shows and the result starts as
        // 0000.
        calc = open(CalcActivity.class);
        assertEquals(View.VISIBLE, calc.findViewById(R.id.calc_guide_img).getVisibility());
        assertEquals("0000", result());
        // A single 0 tap hides the guide and stores is_first_start as false.
        keys(R.id.calc_tv_0);
        assertEquals(View.GONE, calc.findViewById(R.id.calc_guide_img).getVisibility());
        assertFalse(SPConfig.getBoolean("is_first_start", true));
        // for good: a new calculator shows no guide
        calc = open(CalcActivity.class);
        assertEquals(View.GONE, calc.findViewById(R.id.calc_guide_img).getVisibility());
        // Once the guide is gone for good, a new calculator starts with an empty result.
        assertEquals("", result());
    }

    @Test
    public void backHidesTheCalculatorWithoutClosingIt() {
        openCalc();
        // The back key is handled in onKeyDown: the task goes to the background and the activity
        // stays alive.
        calc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(calc.isFinishing());
        assertTrue(shadowOf(calc).isTaskMovedToBack());
        // a hidden start (the H5 overlays' way back) opens it in the background
        CalcActivity hidden = open(CalcActivity.class, new Intent(app, CalcActivity.class).putExtra("isHidden", true));
        assertTrue(shadowOf(hidden).isTaskMovedToBack());
    }

    @Test
    public void deniedPermissionsCloseItGrantedOnesLoadTheAreas() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both permissions are denied before start, so the calculator asks for both together.
        shadowOf(app).denyPermissions(permissions);
        openCalc();
        assertArrayEquals(permissions, shadowOf(calc).getLastRequestedPermission().requestedPermissions);
        // Request code 100 with any denied entry, here the second one, shows the toast and
        // finishes the screen.
        calc.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("需要相关权限才能正常使用", toast());
        assertTrue(calc.isFinishing());

        openCalc();
        // With everything granted the screen stays open, and the area list ends up in the local
        // database.
        calc.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        await("the area list", () -> !DbController.getInstance(app).getProvinceList(1).isEmpty());
        assertFalse(calc.isFinishing());
    }

    /**
     * Clears first, then taps each digit's key, found by the resource name calc_tv_ followed by
     * that digit. The string should therefore hold only the digits 0 to 9.
     */
    private void pin(String digits) {
        keys(R.id.calc_view_set_zero);
        for (char c : digits.toCharArray()) {
            click(calc, calc.getResources().getIdentifier("calc_tv_" + c, "id", calc.getPackageName()));
        }
    }

    /** Stores a setting of the user on the server, as another device would. */
    private void serverSetting(Store.User user, int code, String key, String value) throws IOException {
        // Key and value travel in the query string, and the token goes in a header. Anything other
        // than HTTP 200 fails the test.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl + "api/user/setSetting?userId=" + user.uid
                + "&code=" + code + "&key=" + key + "&value=" + value).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("token", user.token);
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    @Test
    public void theBoundNumbersPasswordLogsInAndOpensTheChat() throws IOException {
        String mobile = newMobile();
        Store.User user = newAccount(mobile, "246810");
        // Two settings are stored on the server before login: auto-back with key "10" and value
        // "1", and the float window with an empty key. After login they come back as "1&10" and
        // "1".
        serverSetting(user, AppConstant.SCode.scode_auto_back, "10", "1");
        serverSetting(user, AppConstant.SCode.scode_show_float_window, "", "1");
        // Marks the mobile as bound, so 0000 no longer opens the bind screen.
        bindMobile(mobile);
        SPConfig.setValue("h5_privacy_agree", "1");
        openCalc();
        // once bound, 0000 opens nothing; a wrong password shows nothing
        pin("0000");
        pin("246811");
        // Only the account's own password opens the main screen, moves the calculator's task back
        // and shows no toast.
        pin("246810");
        openNext(MainActivity.class);
        assertTrue(shadowOf(calc).isTaskMovedToBack());
        assertNull(toast());
        await("the chat connection", () -> ChatManager.Instance().getConnectionStatus() == ConnectionStatus.ConnectionStatusConnected);
        assertEquals(user.uid, ChatManager.Instance().getUserId());
        SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The login writes uid and token into the "config" preferences as well as into SPConfig.
        assertEquals(user.uid, config.getString("id", null));
        assertEquals(user.token, config.getString("token", null));
        assertEquals(user.token, SPConfig.getString("sp_key_user_token"));
        assertEquals("246810", SPConfig.getString("user_password"));
        assertEquals(0, SPConfig.getInt("user_vip_type", -1));
        assertEquals("1&10", SPConfig.getString("scode_auto_back"));
        assertEquals("1", SPConfig.getString("scode_show_float_window"));
        // Vibrate was never set on the server and comes back as "0".
        assertEquals("0", SPConfig.getString("scode_vibrate"));
    }

    @Test
    public void anotherPasswordOfTheNumberSwitchesTheChatAccount() {
        String mobile = newMobile();
        Store.User first = newAccount(mobile, "135791");
        Store.User second = newAccount(mobile, "135792");
        bindMobile(mobile);
        SPConfig.setValue("h5_privacy_agree", "1");
        openCalc();
        pin("135791");
        // The first PIN logs in and opens the main screen, and the connection is waited for before
        // the second PIN.
        nextStarted(MainActivity.class);
        await("the first account", () -> ChatManager.Instance().getConnectionStatus() == ConnectionStatus.ConnectionStatusConnected);
        pin("135792");
        // the old session ends, and the new one starts 2 s later
        await("the disconnection", () -> ChatManager.Instance().getUserId() == null);
        // Idling two seconds runs the delayed login of the second account, which opens the main
        // screen again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        nextStarted(MainActivity.class);
        assertEquals(second.uid, ChatManager.Instance().getUserId());
        assertEquals(second.token, app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", null));
        assertEquals("135792", SPConfig.getString("user_password"));
        assertNotEquals(first.uid, second.uid);
    }

    @Test
    public void anExpiredVipIsSentToTheVipPage() {
        String mobile = newMobile();
        newAccount(mobile, "975310");
        // Makes the server refuse this mobile's login with a VIP message.
        LoginApi.setVipIntercept(server, mobile, "你的VIP已过期");
        bindMobile(mobile);
        SPConfig.setValue("h5_privacy_agree", "1");
        openCalc();
        // The start-up call must first store the VIP address, because the intercept button opens
        // it.
        await("the addresses", () -> !SPConfig.getString("yhb_vip_function_url").isEmpty());
        pin("975310");
        VipInterceptActivity intercept = openNext(VipInterceptActivity.class);
        // A refused login stores no token.
        assertNull(app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", null));
        click(intercept, R.id.intercept_btn);
        Intent page = nextStarted(WfcWebViewActivity.class);
        assertEquals("升级VIP", page.getStringExtra("title"));
        assertEquals(server.baseUrl + "h5/vip_function", page.getStringExtra("url"));
    }
}
