/*
 * Tests where the launcher sends a logged-in user, depending on how the app went to the
 * background. Lifecycles are driven by hand through MainScreen's main and calculator controllers,
 * and each step follows the order in which Android switches activities.
 */
package cn.brimetec.chat.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.main.MainScreen;
import cn.brimetec.chat.app.manager.AppListenerHelper;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WelcomeActivityTest extends MainScreen {

    /** From the main screen back to the calculator (header), then the calculator to the background. */
    private void leaveFromTheCalculator(MainActivity main) {
        click(main, R.id.main_header_tv_left);
        nextStarted(CalcActivity.class);
        // The old screen pauses, the new one comes forward, then the old one stops; finally the
        // calculator itself goes to the background.
        mainController.pause();
        calcController.restart().start().resume();
        mainController.stop();
        calcController.pause().stop();
    }

    @Test
    public void mainSentToTheBackgroundComesBackThroughTheLauncher() {
        MainActivity main = loginToMain();
        assertFalse(GlobalValue.isMainToBack);
        // Stopping main while it is in front backgrounds the app and sets the main-to-back flag,
        // which the next launch clears.
        mainController.pause().stop();
        assertTrue(AppListenerHelper.getInstance().isBackground());
        assertTrue(GlobalValue.isMainToBack);
        launch();
        nextStarted(MainActivity.class);
        assertFalse(GlobalValue.isMainToBack);

        // left from the calculator, the launcher shows the calculator
        mainController.restart().start().resume();
        // Leaving through the calculator backgrounds the app without setting the flag, so the
        // launch routes to the calculator.
        leaveFromTheCalculator(main);
        assertTrue(AppListenerHelper.getInstance().isBackground());
        assertFalse(GlobalValue.isMainToBack);
        launch();
        nextStarted(CalcActivity.class);
    }

    @Test
    public void withoutDisguiseTheLauncherReconnectsAndOpensMainOutsideTheKeepSecretTime() {
        // the first routing of the process takes no password path, whatever the switch
        SPConfig.setValue("scode_nonuse_back", "1");
        MainActivity main = loginToMain();
        SPConfig.setValue("scode_nonuse_back", "1");
        leaveFromTheCalculator(main);
        // Disconnecting first shows that the launch itself reconnects as the same user.
        ChatManager.Instance().disconnect(false);
        launch();
        nextStarted(MainActivity.class);
        await("the reconnection", () -> ChatManager.Instance().getConnectionStatus() == ConnectionStatus.ConnectionStatusConnected);
        assertTrue(me.uid.equals(ChatManager.Instance().getUserId()));

        // inside the keep-secret time it shows the calculator
        long hour = 3600_000;
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Stores a window from an hour ago to an hour ahead after the 1& prefix; for example, at
        // 14:30 the time part is 13:30-15:30.
        SPConfig.setValue("scode_keep_secret_time", "1&" + hhmm.format(new Date(System.currentTimeMillis() - hour)) + "-"
                + hhmm.format(new Date(System.currentTimeMillis() + hour)));
        launch();
        nextStarted(CalcActivity.class);
    }
}
