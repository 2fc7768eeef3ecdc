package cn.brimetec.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.login.RegisterSuccessActivity;
import cn.brimetec.chat.app.login.SetPasswordActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.manager.AppListenerHelper;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.net.NetCommonParams;
import com.wjsm.chat.R;

import device.DeviceRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.LoginApi;
import standin.StandInServer;
import standin.Store;

/**
 * Base of the screen tests: the app as the device runs it, against the one stand-in server.
 */
@RunWith(DeviceRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ScreenTest {

    protected StandInServer server;
    protected Application app;

    @Before
    public void setUpDevice() throws IOException {
        server = StandInServer.shared();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the process starts anew for each test
        GlobalValue.isMainToBack = false;
        GlobalValue.isHandPassword = false;
        GlobalValue.isRunning = false;
        GlobalValue.loginPassword = null;
        NetCommonParams.token = null;
    }

    /** The folders as one process sees them: the app's folders fixed when its constants load, FileProvider's roots read once. */
    @Before
    public void sameFoldersAsOneProcess() throws ReflectiveOperationException {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConstant.AppDirConstants.ROOT).getParent());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The process ends with the test: its screen tracker (made by MyApp) goes with it. */
    @After
    public void endProcess() throws ReflectiveOperationException {
        Field tracker = AppListenerHelper.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        tracker.set(null, null);
    }

    /** Runs the main thread until the condition holds (server answers come from other threads). */
    protected void await(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the app started, which must be of the type, opened. */
    protected <T extends Activity> T openNext(Class<T> type) {
        return open(type, nextStarted(type));
    }

    /** Waits for the app to start a screen (of the type, when given) and gives its intent. */
    protected Intent nextStarted(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        await("a start of " + (type == null ? "a screen" : type.getSimpleName()), () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (type != null) {
            assertEquals(type.getName(), next[0].getComponent().getClassName());
        }
        return next[0];
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A mobile number no other test uses. */
    protected static String newMobile() {
        return "13" + Store.digits(9);
    }

    /** A chat account of a new mobile with its 6-digit password, as the bind and set-password screens leave it. */
    protected Store.User newAccount(String mobile, String password) {
        Store.User user = LoginApi.newChatUser(server, mobile);
        user.password = password;
        return user;
    }

    /** The calculator with the mobile bound, as after the bind screens. */
    protected void bindMobile(String mobile) {
        SPConfig.setValue("bind_mobile", mobile);
    }

    /** Sets the new chat user's PIN; the profile screen opens with its chat number. */
    protected RegisterSuccessActivity setPasswordThenProfile(SetPasswordActivity setPassword, Store.User user, String mobile) {
        type(setPassword, R.id.pd_set_password, "135790");
        type(setPassword, R.id.pd_set_password_agin, "135790");
        click(setPassword, R.id.pd_set_btn);
        RegisterSuccessActivity profile = openNext(RegisterSuccessActivity.class);
        assertEquals("135790", user.password);
        assertEquals(mobile, SPConfig.getString("bind_mobile"));
        assertEquals(user.name, text(profile, R.id.reg_suc_secret_no));
        return profile;
    }

    protected Context context() {
        return app;
    }
}
