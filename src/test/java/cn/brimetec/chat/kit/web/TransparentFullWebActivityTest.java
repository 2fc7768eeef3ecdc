package cn.brimetec.chat.kit.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brimetec.chat.ScreenTest;
import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;

import com.wjsm.chat.R;

import org.junit.Test;

public class TransparentFullWebActivityTest extends ScreenTest {

    @Test
    public void afterInitTheConsentPageOpensFullScreenAndItsLinksStoreTheFlagAndCloseIt() {
        // Marks the app as already started, which is the case in which CalcActivity opens the
        // consent page.
        SPConfig.setValue("is_first_start", false);
        open(CalcActivity.class);
        Intent intent = nextStarted(TransparentFullWebActivity.class);
        String url = intent.getStringExtra("url");
        assertEquals(server.baseUrl + "h5/privacy_dialog", url);
        TransparentFullWebActivity consent = open(TransparentFullWebActivity.class, intent);
        assertTrue((consent.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        WebView web = consent.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client returns true, taking over the link instead of loading it, and writes the key
        // and value to SPConfig.
        assertTrue(client.shouldOverrideUrlLoading(web, "hqml://setStorage?key=h5_privacy_agree&value=1"));
        assertEquals(1, SPConfig.getInt("h5_privacy_agree", 0));
        // a page of another origin, reached from the consent page, stores nothing
        web.loadUrl("http://elsewhere.example/page");
        assertTrue(client.shouldOverrideUrlLoading(web, "hqml://setStorage?key=h5_privacy_agree&value=0"));
        // The flag stays 1 even though the link asked for 0.
        assertEquals(1, SPConfig.getInt("h5_privacy_agree", 0));
        assertFalse(consent.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web, "hqml://closeWindow"));
        assertTrue(consent.isFinishing());
    }
}
