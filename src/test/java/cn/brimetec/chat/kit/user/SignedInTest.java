package cn.brimetec.chat.kit.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;

import cn.brimetec.chat.ScreenTest;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.init.AppInitService;
import cn.brimetec.chat.kit.dao.ServerUserRecord;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.R;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import kankan.wheel.widget.WheelView;

import standin.LoginApi;
import standin.Store;
import standin.UserApi;

/**
 * Screens of a signed-in user: the state the calculator's PIN login leaves.
 */
public abstract class SignedInTest extends ScreenTest {

    protected static final String PIN = "246810";

    /** Signs a new account in; the calculator has run the start-up call (H5 addresses) first. */
    protected Store.User signIn() {
        AppInitService.Instance().appInit(context(), new AppInitService.InitCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
            }

            @Override
            public void onUiSuccess(List<ServerUserRecord> users) {
            }
        });
        await("the start-up call", () -> !SPConfig.getString("yhb_vip_function_url").isEmpty());
        String mobile = newMobile();
        Store.User me = newAccount(mobile, PIN);
        bindMobile(mobile);
        context().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("id", me.uid).putString("token", me.token).apply();
        SPConfig.setValue("sp_key_user_token", me.token);
        SPConfig.setValue("user_password", PIN);
        SPConfig.setValue("user_vip_type", me.viptype);
        NetCommonParams.token = me.token;
        ChatManager.Instance().connect(me.uid, me.token);
        await("the chat connection", () -> ChatManager.Instance().getConnectionStatus() == ConnectionStatus.ConnectionStatusConnected);
        return me;
    }

    /** Makes the account paid, and the level stored as the Me tab stores the one it reads. */
    protected void pay(Store.User me, int viptype) {
        LoginApi.setVipType(server, me.mobile, viptype);
        SPConfig.setValue("user_vip_type", viptype);
    }

    /** The server's setting of a code for the user as "key|value", null when never set. */
    protected String setting(Store.User user, int code) {
        String[] setting = UserApi.setting(server, user.uid, code);
        return setting == null ? null : setting[0] + "|" + setting[1];
    }

    /** Waits for the server to hold the setting as "key|value" and the app to have stored it under its key. */
    protected void awaitSetting(Store.User me, int code, String keyAndValue, String spKey, String spValue) {
        await("setting " + code, () -> keyAndValue.equals(setting(me, code)) && spValue.equals(SPConfig.getString(spKey)));
    }

    /** Turns the shown time picker's wheel to the item, lets it come to rest and confirms. */
    protected void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.picker_time_wheel);
        LinearLayout items = (LinearLayout) wheel.getChildAt(0);
        wheel.scrollTo(0, items.getChildAt(index).getTop() - items.getPaddingTop());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        dialog.findViewById(R.id.picker_ok).performClick();
        idle();
    }
}
