package cn.brimetec.chat.kit.init;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.dao.AreaRecord;
import cn.brimetec.chat.kit.dao.DbController;
import cn.brimetec.chat.kit.net.ApiClient;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.log.VLog;

/**
 * Loads the data the app keeps locally once: the areas list.
 */
public class InitManager {

    private static final String TAG = "InitManager";

    /**
     * Fetches the areas from the server into the local database, once; blocks, so it runs off the
     * main thread.
     */
    public static synchronized void initAreaList() {
        if (SPConfig.getBoolean(AppConstant.SPKey.is_init_area_finish, false)) {
            return;
        }
        StatusResult result = ApiClient.postNow("api/init/areas", null, null);
        if (result == null || result.code != 0 || result.result == null) {
            VLog.e(TAG, "-->地区数据加载失败：" + (result == null ? "网络未连接" : result.msg));
            return;
        }
        List<AreaRecord> areas = ApiClient.GSON.fromJson(result.result, new TypeToken<List<AreaRecord>>() {
        }.getType());
        DbController.getInstance(UIUtils.getContext()).insertAreas(areas);
        SPConfig.setValue(AppConstant.SPKey.is_init_area_finish, true);
    }
}
