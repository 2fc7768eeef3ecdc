package cn.brimetec.chat.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.brimetec.chat.ScreenTest;
import cn.brimetec.chat.app.calc.BindSecretActivity;
import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.Config;
import cn.brimetec.chat.kit.utils.DownloadManager;
import cn.brimetec.chat.kit.web.ExternalWebActivity;
import cn.brimetec.chat.kit.web.TransparentFullWebActivity;

import com.wjsm.chat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WfcWebViewActivityTest extends ScreenTest {

    /**
     * Reads the client that the activity set on its WebView from the Robolectric shadow, so the
     * tests can call its callbacks without a real browser.
     */
    private WebViewClient client(WfcWebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getWebViewClient();
    }

    /**
     * Feeds a URL to the page's client as if the page navigated to it; true means the client
     * handled the link itself instead of letting the WebView load it.
     */
    private boolean link(WfcWebViewActivity page, String url) {
        return client(page).shouldOverrideUrlLoading(page.findViewById(R.id.webview), url);
    }

    @Test
    public void theBindScreensAgreementOpensAPageWhoseLinksDriveTheApp() {
        // Marks the app as started before and the H5 privacy agreement as accepted, before the
        // calculator screen opens.
        SPConfig.setValue("is_first_start", false);
        SPConfig.setValue("h5_privacy_agree", "1");
        open(CalcActivity.class);
        // Opening the calculator loads the configured addresses; the bind screen's agreement link
        // needs the privacy address, so the test waits until it is stored.
        await("the addresses", () -> !SPConfig.getString("privacy_agree").isEmpty());
        click(open(BindSecretActivity.class), R.id.bind_privacy_protocol);
        Intent intent = nextStarted(WfcWebViewActivity.class);
        assertEquals("隐私协议", intent.getStringExtra("title"));
        WfcWebViewActivity page = open(WfcWebViewActivity.class, intent);
        // The agreement page loads from the test server, so the hqml links below come from the
        // server's own origin.
        assertEquals(server.baseUrl + "h5/privacy", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // The value is URL-decoded before it is stored, as the next assertion shows.
        assertTrue(link(page, "hqml://setStorage?key=share_sms_content&value=%E4%BD%A0%E5%A5%BD"));
        assertEquals("你好", SPConfig.getString("share_sms_content"));
        // a page of another origin, reached from this one, stores nothing
        WebView web = page.findViewById(R.id.webview);
        web.loadUrl("http://elsewhere.example/page");
        assertTrue(link(page, "hqml://setStorage?key=share_sms_content&value=x"));
        assertEquals("你好", SPConfig.getString("share_sms_content"));
        // Back on the server's origin, so the links below are honoured again.
        web.loadUrl(server.baseUrl + "h5/privacy");
        // shareType=2 gives an SMS whose body is the decoded message; the title and url are not
        // checked here.
        link(page, "hqml://share?shareType=2&title=T&message=%E6%9D%A5%E8%81%8A&url=http%3A%2F%2Fx");
        // Read from the application shadow with no class check, since the SMS intent names no
        // activity of the app.
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("来聊", sms.getStringExtra("sms_body"));
        // vipPage opens another instance of this activity, titled for VIP, on the VIP payment page
        // under the server's base URL.
        link(page, "hqml://vipPage");
        Intent vip = nextStarted(WfcWebViewActivity.class);
        assertEquals("成为VIP", vip.getStringExtra("title"));
        assertEquals(server.baseUrl + "h5/vip_pay", vip.getStringExtra("url"));
        // the page may hold the back key, and let it go again
        link(page, "hqml://setWebAttribute?intercept=true");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        link(page, "hqml://setWebAttribute?intercept=false");
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // A finishing activity is not reused, so each remaining link gets a fresh page opened from
        // the same intent.
        page = open(WfcWebViewActivity.class, intent);
        link(page, "hqml://closeWindow");
        assertTrue(page.isFinishing());

        page = open(WfcWebViewActivity.class, intent);
        // The main link starts the main screen and finishes the web page.
        link(page, "hqml://main");
        nextStarted(MainActivity.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadsInstallAndPaymentsNeedTheirApps() {
        // The server's file store is also read by the server's request threads, hence the lock
        // around adding the three-byte APK it will serve.
        synchronized (server.store) {
            server.store.files.put("update.apk", new byte[]{1, 2, 3});
        }
        WfcWebViewActivity page = open(WfcWebViewActivity.class, new Intent(app, WfcWebViewActivity.class)
                .putExtra("title", "下载App").putExtra("url", server.baseUrl + "h5/downapp"));
        String url = server.baseUrl + "files/update.apk";
        // Calls the download listener as the WebView would for an APK link; the content length of
        // 3 matches the stored bytes.
        shadowOf((WebView) page.findViewById(R.id.webview)).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 3);
        Intent install = nextStarted(null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is saved in the video save directory under the MD5 of its URL plus .apk,
        // and holds all three bytes.
        assertTrue(new File(Config.VIDEO_SAVE_DIR, DownloadManager.md5(url) + ".apk").length() == 3);

        // The client handles payment links even when no app can take them; Robolectric has no
        // payment app installed, so each link gives its toast.
        assertTrue(link(page, "alipays://platformapi/startapp?appId=1"));
        assertEquals("您尚未安装支付宝，请先安装支付宝", toast());
        assertTrue(link(page, "weixin://wap/pay?prepayid=1"));
        assertEquals("您尚未安装微信，请先安装微信", toast());
        // Neither payment link started any activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The web pages the app opens: the H5 page, an external page and the full-screen page. */
    private List<Activity> webPages() {
        // Each page gets only a URL extra; the loops below check that the three activity types
        // behave alike.
        List<Activity> pages = new ArrayList<>();
        pages.add(open(WfcWebViewActivity.class, new Intent(app, WfcWebViewActivity.class).putExtra("url", server.baseUrl + "h5/downapp")));
        pages.add(open(ExternalWebActivity.class, new Intent(app, ExternalWebActivity.class).putExtra("url", server.baseUrl + "h5/activity")));
        pages.add(open(TransparentFullWebActivity.class, new Intent(app, TransparentFullWebActivity.class).putExtra("url", server.baseUrl + "h5/privacy_dialog")));
        return pages;
    }

    @Test
    public void pagesGetTheLocationOnlyWhenTheUserAllowsIt() {
        for (Activity page : webPages()) {
            WebChromeClient chrome = shadowOf((WebView) page.findViewById(R.id.webview)).getWebChromeClient();
            List<Boolean> answers = new ArrayList<>();
            // Records each answer; a page must never ask to retain the choice, so the user is
            // asked on every request.
            GeolocationPermissions.Callback callback = (origin, allow, retain) -> {
                assertFalse(retain);
                answers.add(allow);
            };
            chrome.onGeolocationPermissionsShowPrompt("http://maps.example", callback);
            // Nothing is answered until the user taps a dialog button.
            assertTrue(answers.isEmpty());
            // Cancel denies and OK on the second prompt allows, so the answers arrive as false,
            // then true.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
            chrome.onGeolocationPermissionsShowPrompt("http://maps.example", callback);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
            assertEquals(Arrays.asList(false, true), answers);
        }
    }

    @Test
    public void aFailedLoadShowsItsErrorUntilTheNextPageLoads() {
        for (Activity page : webPages()) {
            WebView web = page.findViewById(R.id.webview);
            WebViewClient client = shadowOf(web).getWebViewClient();
            String url = server.baseUrl + "h5/question";
            // Started, error, finished is the order of a failed load; the error view must stay up
            // through onPageFinished, which follows the error.
            client.onPageStarted(web, url, null);
            client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);
            client.onPageFinished(web, url);
            assertEquals(View.VISIBLE, page.findViewById(R.id.web_error_view).getVisibility());
            assertEquals(View.GONE, web.getVisibility());
            // A new load of the same URL that ends without an error hides the error view and shows
            // the WebView again.
            client.onPageStarted(web, url, null);
            client.onPageFinished(web, url);
            assertEquals(View.GONE, page.findViewById(R.id.web_error_view).getVisibility());
            assertEquals(View.VISIBLE, web.getVisibility());
        }
    }
}
