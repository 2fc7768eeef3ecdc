/*
 * Wraps the signed-in user's calls for settings, profile and closing the account. Each method
 * builds a JSON body and posts it through ApiClient with the token from token(). It then hands the
 * answer to the caller's callback: onUiSuccess when the envelope code is 0, otherwise onUiFailure
 * with the code, the message and the result as text. The service keeps no state of its own and
 * reads the token again on every call. ApiClient delivers the callbacks on the main thread in the
 * order the calls were made.
 */
package cn.brimetec.chat.kit.logic.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.kit.net.ApiClient;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.user.model.UserSettingModel;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.wildfirechat.model.UserInfo;

/**
 * The signed-in user's server calls: settings, user info and closing the account.
 */
public class AppUserService {

    /**
     * Created eagerly and returned by Instance(); the class has no fields, so one shared object
     * serves every caller.
     */
    private static final AppUserService INSTANCE = new AppUserService();

    public interface RequestUserSettingCallback {
        void onUiSuccess(List<UserSettingModel> list);

        void onUiFailure(int code, String msg, String data);
    }

    public interface UserSettingCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg, String data);
    }

    public interface RequestUserCallback {
        void onUiSuccess(UserInfo userInfo);

        void onUiFailure(int code, String msg, String data);
    }

    public interface CloseAccountCallback {
        void onUiSuccess(StatusResult result);

        void onUiFailure(int code, String msg, String data);
    }

    public static AppUserService Instance() {
        return INSTANCE;
    }

    /**
     * The signed-in user's token: the one set at login, else the last one stored (a start that
     * went straight to the main screen sets none).
     */
    public static String token() {
        // Checked on every call, so once login fills NetCommonParams.token it takes precedence
        // over the stored value without any reset.
        return StringUtils.isNotEmpty(NetCommonParams.token) ? NetCommonParams.token : SPConfig.getString("sp_key_user_token");
    }

    public void getUserSettings(String userId, int[] codes, RequestUserSettingCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        JsonArray array = new JsonArray();
        // Each code becomes one array element, e.g. codes {3, 5} sends "codes":[3,5], and an empty
        // array sends "codes":[].
        for (int code : codes) {
            array.add(code);
        }
        params.add("codes", array);
        ApiClient.post("api/user/getSettings", params, token(), new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                List<UserSettingModel> list = new ArrayList<>();
                // A missing or non-array result still counts as success and yields an empty list
                // rather than a failure.
                if (result.result != null && result.result.isJsonArray()) {
                    for (JsonElement item : result.result.getAsJsonArray()) {
                        // Gson maps each element by field name, so the JSON keys must match the
                        // fields of UserSettingModel.
                        list.add(ApiClient.GSON.fromJson(item, UserSettingModel.class));
                    }
                }
                callback.onUiSuccess(list);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg, data);
            }
        });
    }

    public void setUserSettings(String userId, int code, String key, String value, UserSettingCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("code", code);
        params.addProperty("key", key);
        params.addProperty("value", value);
        ApiClient.post("api/user/setSetting", params, token(), new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                // The answer's result is ignored; success only means the envelope code was 0.
                callback.onUiSuccess();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // This code is the failure's code; it shadows the method's setting-code parameter.
                callback.onUiFailure(code, msg, data);
            }
        });
    }

    public void getUserInfo(String uid, int type, RequestUserCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("uid", uid);
        params.addProperty("type", type);
        ApiClient.post("api/user/info", params, token(), new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                // Expects the result to be a JSON object, which LoginResult.toUserInfo converts
                // into the UserInfo passed on.
                callback.onUiSuccess(LoginResult.toUserInfo(result.result.getAsJsonObject()));
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg, data);
            }
        });
    }

    public void closeAccount(String uid, CloseAccountCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("uid", uid);
        ApiClient.post("api/user/close", params, token(), new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                // The whole answer is passed on, so the caller can read its message and result.
                callback.onUiSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg, data);
            }
        });
    }
}
