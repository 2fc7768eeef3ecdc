/*
 * Stand-in server (see StandInServer): the business backend's user calls: settings per user and
 * setting code, user info with the VIP type, closing an account, and the details of a friend
 * request (from FriendRequests).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import standin.StandInServer.ApiException;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers five routes, each touching the Store only while holding its lock. Settings keeps every
 * user's values by uid and code as {key, value}. getSettings answers each requested code, giving
 * {"", "0"} for codes never set. Closing an account removes the user and their settings.
 * friendRequest sorts the reasons of the target-and-caller FriendRequests lines into today's and
 * earlier ones by system-zone date, reporting the type of the last line.
 */
public class UserApi {

    /** Settings by uid, then by code: {key, value}. */
    static class Settings {
        final Map<String, Map<Integer, String[]>> byUser = new HashMap<>();
    }

    public static void install(StandInServer server) {
        Store store = server.store;
        server.route("/api/user/getSettings", call -> {
            synchronized (store) {
                Store.User user = LoginApi.ownUser(call, call.str("userId"));
                Map<Integer, String[]> mine = store.part(Settings.class, Settings::new).byUser.getOrDefault(user.uid, new HashMap<>());
                List<Map<String, Object>> list = new ArrayList<>();
                JsonElement codes = call.body.get("codes");
                if (codes != null && codes.isJsonArray()) {
                    for (JsonElement c : (JsonArray) codes) {
                        String[] setting = mine.getOrDefault(c.getAsInt(), new String[]{"", "0"});
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("code", c.getAsInt());
                        item.put("key", setting[0]);
                        item.put("value", setting[1]);
                        list.add(item);
                    }
                }
                return list;
            }
        });
        server.route("/api/user/setSetting", call -> {
            int code = call.num("code", -1);
            if (code < 0) throw new ApiException(1, "设置项错误");
            synchronized (store) {
                Store.User user = LoginApi.ownUser(call, call.str("userId"));
                store.part(Settings.class, Settings::new).byUser.computeIfAbsent(user.uid, k -> new HashMap<>())
                        .put(code, new String[]{call.str("key"), call.str("value")});
            }
            return null;
        });
        server.route("/api/user/info", call -> {
            synchronized (store) {
                call.user();
                Store.User user = store.userByUid(call.str("uid"));
                if (user == null) throw new ApiException(1, "用户不存在");
                return LoginApi.userJson(user);
            }
        });
        server.route("/api/user/close", call -> {
            synchronized (store) {
                Store.User user = LoginApi.ownUser(call, call.str("uid"));
                store.users.remove(user);
                store.part(Settings.class, Settings::new).byUser.remove(user.uid);
            }
            return null;
        });
        server.route("/api/contact/friendRequest", call -> {
            synchronized (store) {
                Store.User me = call.user();
                if (!me.uid.equals(call.str("uid"))) throw new ApiException(1, "用户不存在");
                Store.User target = store.userByUid(call.str("targetUid"));
                if (target == null) throw new ApiException(1, "用户不存在");
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("displayName", target.displayName);
                user.put("portrait", target.portrait);
                user.put("name", target.name);
                user.put("address", target.address);
                user.put("extra", target.extra);
                List<String> today = new ArrayList<>(), before = new ArrayList<>();
                int type = 0;
                for (FriendRequests.Line line : FriendRequests.of(store).lines(target.uid, me.uid)) {
                    LocalDate day = Instant.ofEpochMilli(line.time).atZone(ZoneId.systemDefault()).toLocalDate();
                    (day.equals(LocalDate.now()) ? today : before).add(line.reason);
                    type = line.type;
                }
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("user", user);
                model.put("nowReq", today);
                model.put("beforReq", before);
                model.put("type", type);
                return model;
            }
        });
    }

    /** A user's stored setting of a code as {key, value}; null when never set (for tests). */
    public static String[] setting(StandInServer server, String uid, int code) {
        synchronized (server.store) {
            Map<Integer, String[]> mine = server.store.part(Settings.class, Settings::new).byUser.get(uid);
            return mine == null ? null : mine.get(code);
        }
    }
}
