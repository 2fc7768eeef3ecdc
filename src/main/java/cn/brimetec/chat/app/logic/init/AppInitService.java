/*
 * Singleton that posts the start-up request without a token and fans its answer out on success.
 * Every entry of the config object becomes a string setting, and the two banner objects are
 * serialized to files. The parsed service-account list goes to the caller.
 */
package cn.brimetec.chat.app.logic.init;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import cn.brimetec.chat.app.bean.ActiveBannerBean;
import cn.brimetec.chat.app.bean.DiscoverBannerBean;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.dao.ServerUserRecord;
import cn.brimetec.chat.kit.net.ApiClient;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.utils.FileUtils;

/**
 * The start-up call: stores the server's H5 addresses and texts under their setting keys, caches
 * the banners and gives the service accounts.
 */
public class AppInitService {

    private static final AppInitService INSTANCE = new AppInitService();

    public interface InitCallback {
        void onUiFailure(int code, String msg);

        void onUiSuccess(List<ServerUserRecord> users);
    }

    public static AppInitService Instance() {
        return INSTANCE;
    }

    public void appInit(Context context, InitCallback callback) {
        // The application context is kept so the banner files can still be written if the calling
        // screen is gone when the answer arrives.
        Context appContext = context.getApplicationContext();
        ApiClient.post("api/init/appInit", null, new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                JsonObject answer = result.result.getAsJsonObject();
                for (Map.Entry<String, JsonElement> item : answer.getAsJsonObject("config").entrySet()) {
                    // Each value is stored through getAsString, so a number 1 lands as the string
                    // "1"; SPConfig.getInt parses it back.
                    SPConfig.setValue(item.getKey(), item.getValue().getAsString());
                }
                // Cached under these fixed names, which readers must use to load the objects
                // again.
                FileUtils.writeObject(appContext, "ActiveBannerBean", ApiClient.GSON.fromJson(answer.get("activeBanner"), ActiveBannerBean.class));
                FileUtils.writeObject(appContext, "DiscoverBannerBean", ApiClient.GSON.fromJson(answer.get("discoverBanner"), DiscoverBannerBean.class));
                // TypeToken keeps the element type, so Gson builds ServerUserRecord objects rather
                // than maps.
                List<ServerUserRecord> users = ApiClient.GSON.fromJson(answer.get("serverUsers"), new TypeToken<List<ServerUserRecord>>() {
                }.getType());
                callback.onUiSuccess(users);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }
}
