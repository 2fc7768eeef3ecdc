/*
 * Singleton for the two mobile-binding calls. Both post without a token and share one helper that
 * parses the success result into a BindUser. The bind result and the user list therefore read the
 * same shape: token, chat users and VIP type.
 */
package cn.brimetec.chat.app.logic.luck;

import com.google.gson.JsonObject;

import cn.brimetec.chat.app.calc.model.BindUser;
import cn.brimetec.chat.kit.net.ApiClient;
import cn.brimetec.chat.kit.net.base.StatusResult;

/**
 * Binding a mobile and listing its chat users.
 */
public class ApiLuckService {

    private static final ApiLuckService INSTANCE = new ApiLuckService();

    public interface BindCallback {
        void onUiFailure(int code, String msg, String data);

        void onUiSuccess(BindUser bindUser);
    }

    public static ApiLuckService instance() {
        return INSTANCE;
    }

    /**
     * Binds the mobile with an SMS code (type 1); a new mobile gets its first chat user.
     */
    public void bindAccount(String mobile, String smsCode, BindCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("mobile", mobile);
        params.addProperty("smsCode", smsCode);
        post("api/login/bind", params, callback);
    }

    /**
     * The chat users of the signed-in mobile.
     */
    public void getUserPretend(String userId, BindCallback callback) {
        JsonObject params = new JsonObject();
        // Sends the business user id under userId rather than a mobile.
        params.addProperty("userId", userId);
        post("api/login/pretend", params, callback);
    }

    /**
     * Success assumes the result element fits BindUser, with missing fields left at Java defaults.
     * Failures keep code, message and the server's data string.
     */
    private void post(String path, JsonObject params, BindCallback callback) {
        ApiClient.post(path, params, new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                callback.onUiSuccess(ApiClient.GSON.fromJson(result.result, BindUser.class));
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg, data);
            }
        });
    }
}
