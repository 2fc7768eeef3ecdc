package cn.brimetec.chat.app.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.ScreenTest;
import cn.brimetec.chat.app.WelcomeActivity;
import cn.brimetec.chat.app.calc.CalcActivity;
import cn.brimetec.chat.app.config.SPConfig;

import com.wjsm.chat.R;

import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.LoginApi;
import standin.Store;

/** Base of the tests of the main screen: a fresh account logged in through the calculator. */
public abstract class MainScreen extends ScreenTest {

    private static final int[] DIGITS = {R.id.calc_tv_0, R.id.calc_tv_1, R.id.calc_tv_2, R.id.calc_tv_3, R.id.calc_tv_4,
            R.id.calc_tv_5, R.id.calc_tv_6, R.id.calc_tv_7, R.id.calc_tv_8, R.id.calc_tv_9};

    protected Store.User me;
    protected String pin;
    protected CalcActivity calc;
    protected ActivityController<CalcActivity> calcController;
    protected ActivityController<MainActivity> mainController;

    /** A new account with its mobile bound on the calculator. */
    @Before
    public void newMe() {
        String mobile = newMobile();
        pin = Store.digits(6);
        me = newAccount(mobile, pin);
        me.displayName = "我" + me.name;
        bindMobile(mobile);
    }

    /** Another chat user with a display name. */
    protected Store.User newUser(String displayName) {
        Store.User user = LoginApi.newChatUser(server, newMobile());
        user.displayName = displayName;
        return user;
    }

    /** The launcher icon tapped: WelcomeActivity routes in onCreate and finishes, as on a device. */
    protected void launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create().destroy().get();
        assertTrue(welcome.isFinishing());
    }

    /** Starts the app from the launcher: the calculator that WelcomeActivity opens. */
    protected CalcActivity launchToCalc() {
        launch();
        calcController = Robolectric.buildActivity(CalcActivity.class, nextStarted(CalcActivity.class)).setup();
        return calc = calcController.get();
    }

    /**
     * From the launcher, types the pin on the calculator and opens the main screen it starts (the
     * calculator goes behind it), once connected.
     */
    protected MainActivity loginToMain() {
        SPConfig.setValue("is_first_start", false);
        SPConfig.setValue("h5_privacy_agree", 1);
        launchToCalc();
        // the start-up answer (addresses, banners) is stored before the chat opens
        await("the init answer", () -> !SPConfig.getString("yhb_vip_pay_url", "").isEmpty());
        for (char c : pin.toCharArray()) click(calc, DIGITS[c - '0']);
        mainController = Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup();
        calcController.pause().stop();
        MainActivity main = mainController.get();
        await("the connection", () -> main.startingTextView.getVisibility() == View.GONE);
        return main;
    }

    /** The main screen's fragment of the type. */
    protected static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** All texts shown under a view, in layout order, joined with "|". */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
