package cn.brimetec.chat.kit.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wjsm.chat.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.third.utils.UIUtils;

/**
 * Calls the backend: a JSON body with the common parameters, the token header, and the answer
 * envelope {code, msg, result}. Calls go one at a time, so callbacks run on the main thread in the
 * order of the calls (a list's pages arrive in turn); no connection gives code -1.
 */
public class ApiClient {

    public static final Gson GSON = new Gson();

    public static final int NO_NETWORK = -1;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface Callback {
        void onSuccess(StatusResult result);

        void onFailure(int code, String msg, String data);
    }

    /** The backend's address (the app's setting). */
    public static String baseUrl() {
        return UIUtils.getContext().getString(R.string.server_url);
    }

    /**
     * Posts the parameters to the path (e.g. "api/login/byPassword").
     */
    public static void post(String path, JsonObject params, Callback callback) {
        post(path, params, NetCommonParams.token, callback);
    }

    /**
     * Posts with the given token instead of the signed-in one.
     */
    public static void post(String path, JsonObject params, String token, Callback callback) {
        EXECUTOR.execute(() -> {
            StatusResult result;
            try {
                result = GSON.fromJson(request(path, withCommonParams(params), token), StatusResult.class);
            } catch (IOException | RuntimeException e) {
                UIUtils.postTaskSafely(() -> callback.onFailure(NO_NETWORK, "网络未连接", null));
                return;
            }
            StatusResult answer = result;
            UIUtils.postTaskSafely(() -> {
                if (answer.code == 0) {
                    callback.onSuccess(answer);
                } else {
                    callback.onFailure(answer.code, answer.msg, data(answer.result));
                }
            });
        });
    }

    /** The result as text: a string as it is, anything else as JSON; null when absent. */
    public static String data(JsonElement result) {
        if (result == null || result.isJsonNull()) {
            return null;
        }
        return result.isJsonPrimitive() ? result.getAsString() : result.toString();
    }

    private static JsonObject withCommonParams(JsonObject params) {
        JsonObject body = params == null ? new JsonObject() : params.deepCopy();
        body.addProperty("mjbname", NetCommonParams.mjbname);
        body.addProperty("productId", NetCommonParams.productId);
        body.addProperty("channelId", NetCommonParams.channelId);
        body.addProperty("sysCode", NetCommonParams.sysCode);
        body.addProperty("vertype", NetCommonParams.vertype);
        body.addProperty("verName", NetCommonParams.verName);
        body.addProperty("verCode", NetCommonParams.verCode);
        body.addProperty("phoneName", NetCommonParams.phoneName);
        body.addProperty("pkg", NetCommonParams.pkg);
        body.addProperty("deviceType", NetCommonParams.deviceType);
        body.addProperty("deviceName", NetCommonParams.deviceName);
        body.addProperty("language", NetCommonParams.language);
        body.addProperty("deviceId", NetCommonParams.deviceId);
        return body;
    }

    private static String request(String path, JsonObject body, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Posts on the calling thread (never the main one) and gives the answer, or null when there is
     * no connection.
     */
    public static StatusResult postNow(String path, JsonObject params, String token) {
        try {
            return GSON.fromJson(request(path, withCommonParams(params), token), StatusResult.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
