package cn.brimetec.chat.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brimetec.chat.ScreenTest;
import cn.brimetec.chat.app.calc.BindSecretActivity;
import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.Config;
import cn.brimetec.chat.kit.utils.DownloadManager;

import com.wjsm.chat.R;

import org.junit.Test;

public class WfcWebViewActivityTest extends ScreenTest {

    private WebViewClient client(WfcWebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getWebViewClient();
    }

    private boolean link(WfcWebViewActivity page, String url) {
        return client(page).shouldOverrideUrlLoading(page.findViewById(R.id.webview), url);
    }

    @Test
    public void theBindScreensAgreementOpensAPageWhoseLinksDriveTheApp() {
        SPConfig.setValue("is_first_start", false);
        SPConfig.setValue("h5_privacy_agree", "1");
        open(CalcActivity.class);
        await("the addresses", () -> !SPConfig.getString("privacy_agree").isEmpty());
        click(open(BindSecretActivity.class), R.id.bind_privacy_protocol);
        Intent intent = nextStarted(WfcWebViewActivity.class);
        assertEquals("隐私协议", intent.getStringExtra("title"));
        WfcWebViewActivity page = open(WfcWebViewActivity.class, intent);
        assertEquals(server.baseUrl + "h5/privacy", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        assertTrue(link(page, "hqml://setStorage?key=share_sms_content&value=%E4%BD%A0%E5%A5%BD"));
        assertEquals("你好", SPConfig.getString("share_sms_content"));
        link(page, "hqml://share?shareType=2&title=T&message=%E6%9D%A5%E8%81%8A&url=http%3A%2F%2Fx");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("来聊", sms.getStringExtra("sms_body"));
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
        page = open(WfcWebViewActivity.class, intent);
        link(page, "hqml://closeWindow");
        assertTrue(page.isFinishing());

        page = open(WfcWebViewActivity.class, intent);
        link(page, "hqml://main");
        nextStarted(MainActivity.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadsInstallAndPaymentsNeedTheirApps() {
        synchronized (server.store) {
            server.store.files.put("update.apk", new byte[]{1, 2, 3});
        }
        WfcWebViewActivity page = open(WfcWebViewActivity.class, new Intent(app, WfcWebViewActivity.class)
                .putExtra("title", "下载App").putExtra("url", server.baseUrl + "h5/downapp"));
        String url = server.baseUrl + "files/update.apk";
        shadowOf((WebView) page.findViewById(R.id.webview)).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 3);
        Intent install = nextStarted(null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(Config.VIDEO_SAVE_DIR, DownloadManager.md5(url) + ".apk").length() == 3);

        assertTrue(link(page, "alipays://platformapi/startapp?appId=1"));
        assertEquals("您尚未安装支付宝，请先安装支付宝", toast());
        assertTrue(link(page, "weixin://wap/pay?prepayid=1"));
        assertEquals("您尚未安装微信，请先安装微信", toast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
