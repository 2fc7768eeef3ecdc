/*
 * Checks the app's start path on the simulated device. The application has set up the chat client
 * and common parameters; the launcher entry finishes at once and starts the calculator; a market
 * channel goes through a timed splash. Each delay is checked by advancing the main looper just
 * short of it and just past it.
 */
package cn.brimetec.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.brimetec.chat.ScreenTest;
import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.net.NetCommonParams;

import org.junit.Test;

import java.time.Duration;

public class LaunchTest extends ScreenTest {

    @Test
    public void appStartsInTheMainProcessAndTheLauncherShowsTheCalculator() {
        // MyApp's main-process part has run: chat client, common parameters
        assertNotNull(ChatManagerHolder.gChatManager);
        assertEquals("com.wjsm.chat", NetCommonParams.pkg);
        assertEquals("C00001", NetCommonParams.channelId);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = open(WelcomeActivity.class, launch);
        // The welcome screen only routes: it finishes during its own creation, and openNext picks
        // up the start it made.
        assertTrue(welcome.isFinishing());
        CalcActivity calc = openNext(CalcActivity.class);
        assertFalse(calc.isFinishing());
    }

    @Test
    public void marketChannelWaitsOnItsSplashThenRoutes() {
        // channelId is static and shared across tests in the process, so the finally block
        // restores the default.
        NetCommonParams.channelId = "C00002";
        try {
            open(WelcomeActivity.class);
            MarketActivity market = openNext(MarketActivity.class);
            // first start: 3 s, clearing the first-start flag
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            // peek leaves the start queue intact, so this check consumes nothing.
            assertNull(shadowOf(app).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // 2900 ms plus 200 ms passes the 3000 ms delay; get removes this start so later checks
            // see only new ones.
            assertEquals(CalcActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(market.isFinishing());
            // A default of true shows the splash has stored false.
            assertFalse(SPConfig.getBoolean("is_first_start", true));

            // later starts: 2 s
            open(MarketActivity.class);
            // The same bracketing around 2000 ms: 1900 ms starts nothing, 2100 ms starts the
            // calculator.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
            assertNull(shadowOf(app).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(CalcActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            NetCommonParams.channelId = "C00001";
        }
    }
}
