/*
 * Exercises the friend search screen against the test server. A search by chat number shows the
 * user's card and lets a friend request be sent, and scanned QR codes open a profile or confirm a
 * PC login. The SMS invite carries the configured share text. Helpers type a search key and wait
 * for the result card, feed a scan result back as the scanner would, and create a PC login session
 * over HTTP, as a desktop client would, before the phone confirms it.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.brimetec.chat.ChatScreenTest;
import cn.brimetec.chat.app.logic.init.AppInitService;
import cn.brimetec.chat.app.main.PCLoginActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.dao.ServerUserRecord;
import cn.brimetec.chat.kit.qrcode.ScanQRCodeActivity;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.UserInfo;

import com.google.gson.JsonParser;
import com.wjsm.chat.R;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.ImApi;
import standin.LoginApi;
import standin.Store;

public class SearchFriendActivityTest extends ChatScreenTest {

    private SearchFriendActivity search;

    /**
     * Typing starts the search; the card's wrapper turns visible when a user is found.
     */
    private void searchFor(String key) {
        type(search, R.id.contact_et_search, key);
        await("the search result", () -> search.findViewById(R.id.search_result_wrap).getVisibility() == View.VISIBLE);
    }

    /** Scans a QR code: the scanner started by the header's scan button gives back the value. */
    private void scan(String value) {
        // The header's right button starts the scanner; its result is delivered back by hand with
        // RESULT_OK and the value under SCAN_RESULT.
        click(search, R.id.header_right);
        shadowOf(search).receiveResult(nextStarted(ScanQRCodeActivity.class), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", value));
    }

    /** A PC-login session as the PC client asks the server for one; gives its QR token. */
    private String newPcSession() throws IOException {
        // Posts an empty JSON object to create the session and reads result.token from the JSON
        // answer; an HTTP error status comes out as an IOException from getInputStream.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl + "api/pc/create").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("result").get("token").getAsString();
        }
    }

    @Test
    public void chatNumberSearchShowsTheCardAndAStrangersCardSendsAFriendRequest() {
        login();
        Store.User stranger = newUser("小明");
        // The address is JSON with province and city names; the card joins the two names with a
        // space after 地区：, as the assertion below shows.
        stranger.address = "{\"province\":{\"pcode\":\"31\",\"pname\":\"上海市\"},\"city\":{\"pcode\":\"3101\",\"pname\":\"市辖区\"}}";
        stranger.extra = "今天也要加油";
        search = open(SearchFriendActivity.class);
        // its own header only: the toolbar above it is hidden
        assertEquals(View.GONE, search.findViewById(R.id.appbar).getVisibility());
        // An eight-digit number with no user behind it gives a toast instead of the card.
        type(search, R.id.contact_et_search, "00000000");
        await("the no-such-number answer", () -> "不存在该聊天号，请重新搜索”".equals(toast()));
        searchFor(stranger.name);
        assertEquals("小明", text(search, R.id.search_user_nickname));
        assertEquals("聊天号：" + stranger.name, text(search, R.id.search_user_secret_no));
        assertEquals("地区：上海市 市辖区", text(search, R.id.search_user_location));
        assertEquals("今天也要加油", text(search, R.id.search_user_slogan));
        // The add button is shown because the user is not yet a friend.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_add_secret_friend).getVisibility());

        click(search, R.id.search_add_secret_friend);
        InviteFriendActivity invite = openNext(InviteFriendActivity.class);
        // The invite screen fills in a default reason.
        assertEquals("我是我自己", text(invite, R.id.contacts_invite_reason));
        click(invite, R.id.contacts_invite_send);
        await("the request sent", invite::isFinishing);
        assertEquals("好友请求已发送", toast());
        // Status 0 on the server: the request was sent but not answered.
        assertEquals(0, ImApi.requestStatus(server, me.uid, stranger.uid));
    }

    @Test
    public void scannedCodesOpenTheProfileOrConfirmThePcLogin() throws IOException {
        login();
        Store.User other = newUser("小张");
        // Camera permission is granted up front, before the scan button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        search = open(SearchFriendActivity.class);

        // A user code opens the profile with that user's info.
        scan("wildfirechat://user/" + other.uid);
        Intent profile = nextStarted(UserInfoActivity.class);
        assertEquals(other.uid, ((UserInfo) profile.getParcelableExtra("userInfo")).uid);
        assertTrue(texts(open(UserInfoActivity.class, profile).findViewById(android.R.id.content)).contains("小张"));

        // The session has no user until the phone confirms it; after the confirmation it is bound
        // to me.
        String token = newPcSession();
        scan("wildfirechat://pcsession/" + token);
        PCLoginActivity pc = openNext(PCLoginActivity.class);
        assertNull(LoginApi.pcSessionUser(server, token));
        click(pc, R.id.confirmButton);
        await("the PC login confirmed", pc::isFinishing);
        assertEquals("电脑登录已确认", toast());
        assertEquals(me.uid, LoginApi.pcSessionUser(server, token));

        // An unrecognised code gives a toast that quotes it.
        scan("hello");
        assertEquals("未能识别，code：hello", toast());
    }

    @Test
    public void invitesGoBySmsWithTheShareText() {
        login();
        // An array, so the anonymous callback can set the flag.
        boolean[] configured = new boolean[1];
        // Runs the app's init against the server and waits for its success before the search
        // screen opens; the SMS body is then compared with the stored share_sms_content.
        AppInitService.Instance().appInit(app, new AppInitService.InitCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
            }

            @Override
            public void onUiSuccess(List<ServerUserRecord> users) {
                configured[0] = true;
            }
        });
        await("the start configuration", () -> configured[0]);
        search = open(SearchFriendActivity.class);

        click(search, R.id.hyb_invite_sms);
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals(SPConfig.getString("share_sms_content"), sms.getStringExtra("sms_body"));
        // The share text carries an invite link.
        assertTrue(sms.getStringExtra("sms_body").contains("invite/"));
    }
}
