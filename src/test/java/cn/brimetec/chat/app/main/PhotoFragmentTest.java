/*
 * Tests the photo tab after a calculator login. Each row must open its page, show a toast, or open
 * the photo screen. The banner loaded from the init answer moves on every 3 seconds, and a tap
 * acts according to the banner shown: a web page of a set type, or nothing. assertWebPage checks
 * the next started screen's type, title and address.
 */
package cn.brimetec.chat.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.photo.DiscoverPhotoActivity;
import cn.brimetec.chat.kit.web.ExternalWebActivity;

import com.wjsm.chat.R;

import org.junit.Test;

import java.time.Duration;

public class PhotoFragmentTest extends MainScreen {

    /**
     * Takes the next recorded start of the given type and checks its title and url extras.
     */
    private void assertWebPage(Class<? extends Activity> type, String title, String url) {
        Intent page = nextStarted(type);
        assertEquals(title, page.getStringExtra("title"));
        assertEquals(url, page.getStringExtra("url"));
    }

    @Test
    public void rowsOpenTheirPagesAndTheBannerCyclesWithTapsByType() {
        MainActivity main = loginToMain();
        click(main, R.id.main_tab_photo);
        PhotoFragment photo = fragment(main, PhotoFragment.class);

        click(main, R.id.discover_photo);
        nextStarted(DiscoverPhotoActivity.class);
        click(main, R.id.download_app);
        assertWebPage(WfcWebViewActivity.class, "下载App", SPConfig.getString("hyb_h5_downapp"));
        click(main, R.id.selection_beautiful);
        // This row only shows a not-yet-open toast.
        assertEquals("功能暂未开放...", toast());
        click(main, R.id.private_albums);
        assertWebPage(WfcWebViewActivity.class, "私人订制", SPConfig.getString("hyb_h5_personal"));

        // the init answer's four banners, one every 3 s: 1 VIP page, 2 nothing, 3 raw address, 4 with the uid
        assertEquals(View.VISIBLE, photo.bannerView.getVisibility());
        // The first child of the banner is tapped every time; what each tap does follows the
        // banner shown at that moment.
        View slide = ((ViewGroup) photo.bannerImg).getChildAt(0);
        await("the first banner's picture", () -> ((ImageView) slide).getDrawable() != null);
        // The banners' base address is the personal page address with "personal" removed; e.g.
        // "a/b/personal" gives "a/b/", so the VIP banner opens "a/b/vip_pay?uid=" plus my uid.
        String h5 = SPConfig.getString("hyb_h5_personal").replace("personal", "");
        slide.performClick();
        assertWebPage(WfcWebViewActivity.class, "升级VIP", h5 + "vip_pay?uid=" + me.uid);
        // Advancing the main looper 3000 ms moves the banner on by one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        slide.performClick();
        idle();
        // The second banner opens nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        slide.performClick();
        // The third banner opens its address in ExternalWebActivity with an empty title and no
        // uid.
        assertWebPage(ExternalWebActivity.class, "", h5 + "activity");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        slide.performClick();
        assertWebPage(ExternalWebActivity.class, "私人订制", h5 + "personal?uid=" + me.uid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        slide.performClick();
        // A fifth tap shows the first banner again, so the four banners cycle.
        assertWebPage(WfcWebViewActivity.class, "升级VIP", h5 + "vip_pay?uid=" + me.uid);
    }
}
