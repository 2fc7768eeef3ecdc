package cn.brimetec.chat.app;

import com.google.gson.JsonObject;

import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.net.ApiClient;
import cn.brimetec.chat.kit.net.base.StatusResult;

/**
 * The app server calls the chat kit needs: confirming a PC login.
 */
public class AppService {

    private static final AppService INSTANCE = new AppService();

    public interface PCLoginCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg);
    }

    public static AppService Instance() {
        return INSTANCE;
    }

    /**
     * Confirms, as the signed-in user, the PC session of a scanned QR token.
     */
    public void confirmPCLogin(String token, PCLoginCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("token", token);
        ApiClient.post("api/pc/confirm", params, AppUserService.token(), new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                callback.onUiSuccess();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }
}
