/*
 * Singleton that builds one JSON body per sign-in action, posts it through ApiClient and maps the
 * result to a callback. Logins, register and password retrieval parse a LoginResult, the captcha
 * call passes on its data text, and the others report bare success. Most bodies start from a
 * helper that adds the mobile. Only setting a password sends a token, the one stored in the app
 * settings.
 */
package cn.brimetec.chat.app.logic.login;

import com.google.gson.JsonObject;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.kit.net.ApiClient;
import cn.brimetec.chat.kit.net.base.StatusResult;

/**
 * Sign-in calls: image captcha, SMS codes, register, passwords and the logins.
 */
public class AppLoginService {

    private static final AppLoginService INSTANCE = new AppLoginService();

    /**
     * Unlike SmsRegisterCallback, its failures also carry the server's data string.
     */
    public interface LoginCallback {
        void onUiSuccess(LoginResult result);

        void onUiFailure(int errorCode, String msg, String data);
    }

    public interface SmsRegisterCallback {
        void onUiSuccess(LoginResult result);

        void onUiFailure(int code, String msg);
    }

    public interface ImageCodeCallback {
        void onUiSuccess(String base64Png);

        void onUiFailure(int code, String msg);
    }

    public interface SmsAuthCodeCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg);
    }

    public interface SettingPasswordCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg);
    }

    public interface FindPasswordCallback {
        void onUiSuccess(LoginResult result);

        void onUiFailure(int code, String msg, String reason);
    }

    /**
     * One shared instance; the service keeps no state, so each call is independent.
     */
    public static AppLoginService Instance() {
        return INSTANCE;
    }

    /**
     * Both login methods go through the private login helper and differ only in endpoint and
     * credential field.
     */
    public void loginByMobileAndPwd(String mobile, String password, LoginCallback callback) {
        JsonObject params = mobile(mobile);
        params.addProperty("password", password);
        login("api/login/byPassword", params, callback);
    }

    public void loginBySmsCode(String mobile, String smsCode, LoginCallback callback) {
        JsonObject params = mobile(mobile);
        params.addProperty("smsCode", smsCode);
        login("api/login/bySmsCode", params, callback);
    }

    /**
     * The answer is parsed as the same LoginResult a login returns.
     */
    public void smsRegister(String mobile, String smsCode, SmsRegisterCallback callback) {
        JsonObject params = mobile(mobile);
        params.addProperty("smsCode", smsCode);
        ApiClient.post("api/login/register", params, new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                callback.onUiSuccess(ApiClient.GSON.fromJson(result.result, LoginResult.class));
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * A captcha picture (base64 PNG) for the mobile; bind is true on the bind screen.
     */
    public void getImageCode(String mobile, boolean bind, ImageCodeCallback callback) {
        JsonObject params = mobile(mobile);
        params.addProperty("bind", bind);
        ApiClient.post("api/login/imageCode", params, new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                // ApiClient.data turns the result element into the captcha text handed to the
                // caller.
                callback.onUiSuccess(ApiClient.data(result.result));
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * Sends an SMS code (type 1 bind/register, 2 retrieve) once the captcha text is right.
     */
    public void requestSmsAuthCode(String mobile, int type, String imageCode, SmsAuthCodeCallback callback) {
        JsonObject params = mobile(mobile);
        // Sent as a number; the SMS login screen passes 1.
        params.addProperty("type", type);
        params.addProperty("imageCode", imageCode);
        ApiClient.post("api/login/smsCode", params, new ApiClient.Callback() {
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

    /**
     * Sets the password of a chat user (business id), as the user of the stored token.
     */
    public void settingPassword(String userId, String password, SettingPasswordCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("password", password);
        // The token comes from this settings key, not from AppUserService.token() as in the other
        // authenticated calls. When nothing is stored, getString's empty default is sent.
        ApiClient.post("api/login/setPassword", params, SPConfig.getString("sp_key_user_token"), new ApiClient.Callback() {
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

    /**
     * Sends the same fields as an SMS login, and its answer is parsed as a LoginResult.
     */
    public void findPassword(String mobile, String smsCode, FindPasswordCallback callback) {
        JsonObject params = mobile(mobile);
        params.addProperty("smsCode", smsCode);
        ApiClient.post("api/login/findPassword", params, new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                callback.onUiSuccess(ApiClient.GSON.fromJson(result.result, LoginResult.class));
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // The reason passed on is the failure's data string.
                callback.onUiFailure(code, msg, data);
            }
        });
    }

    /**
     * Shared by both logins: success parses the result with ApiClient.GSON into a LoginResult, and
     * failures keep code, message and data.
     */
    private void login(String path, JsonObject params, LoginCallback callback) {
        ApiClient.post(path, params, new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                callback.onUiSuccess(ApiClient.GSON.fromJson(result.result, LoginResult.class));
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg, data);
            }
        });
    }

    /**
     * Starts a request body with the mobile field; callers add the rest.
     */
    private static JsonObject mobile(String mobile) {
        JsonObject params = new JsonObject();
        params.addProperty("mobile", mobile);
        return params;
    }
}
