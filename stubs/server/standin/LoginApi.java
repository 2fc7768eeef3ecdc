/*
 * Stand-in server (see StandInServer): the business backend's account calls and the sign-in
 * service behind them: image captcha, SMS codes (printed on the console instead of sent), bind,
 * register, passwords, login with the remaining tries, SMS login and the PC-login session. Also
 * installs the other business modules (UserApi, InitApi). Tests read the codes and change an
 * account's VIP state through the public static methods at the end.
 */
package standin;

import standin.StandInServer.ApiException;
import standin.StandInServer.Call;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginApi {

    static final int TRIES = 5;

    /** This module's data: captchas and SMS codes by mobile, tries left, VIP intercepts, PC sessions. */
    static class Data {
        final Map<String, String> captchas = new HashMap<>();
        final Map<String, String> smsCodes = new HashMap<>();
        final Map<String, Integer> triesLeft = new HashMap<>();
        final Map<String, String> intercepts = new HashMap<>();
        final Map<String, String> pcSessions = new HashMap<>();
    }

    static Data data(StandInServer server) {
        return server.store.part(Data.class, Data::new);
    }

    public static void install(StandInServer server) {
        Store store = server.store;
        server.route("/api/login/imageCode", call -> {
            String mobile = call.required("mobile", "请输入手机号码");
            String text = Captcha.text();
            synchronized (store) {
                data(server).captchas.put(mobile, text);
            }
            System.out.println("[captcha] " + mobile + ": " + text);
            return Base64.getEncoder().encodeToString(Captcha.png(text));
        });
        server.route("/api/login/smsCode", call -> {
            String mobile = call.required("mobile", "请输入手机号码");
            int type = call.num("type", 0);
            if (type != 1 && type != 2) throw new ApiException(1, "验证码类型错误");
            synchronized (store) {
                Data data = data(server);
                String text = data.captchas.remove(mobile);
                if (text == null || !text.equalsIgnoreCase(call.str("imageCode").trim())) {
                    throw new ApiException(22, "图形验证码错误，请重新获取");
                }
                if (type == 2 && usersOf(store, mobile).isEmpty()) throw new ApiException(1, "该手机号尚未注册");
                String code = Store.digits(4);
                data.smsCodes.put(mobile + "#" + type, code);
                System.out.println("[sms] " + mobile + " type " + type + ": " + code);
            }
            return null;
        });
        server.route("/api/login/bind", call -> {
            String mobile = call.required("mobile", "请输入手机号码");
            synchronized (store) {
                checkSmsCode(call, mobile, 1);
                List<Store.User> users = usersOf(store, mobile);
                if (users.isEmpty()) users.add(newChatUser(server, mobile));
                return bindUser(users);
            }
        });
        server.route("/api/login/pretend", call -> {
            synchronized (store) {
                return bindUser(usersOf(store, call.user().mobile));
            }
        });
        server.route("/api/login/register", call -> {
            String mobile = call.required("mobile", "请输入手机号码");
            synchronized (store) {
                checkSmsCode(call, mobile, 1);
                // an already registered mobile gets its first chat number back (passflag tells the app)
                List<Store.User> users = usersOf(store, mobile);
                return loginResult(users.isEmpty() ? newChatUser(server, mobile) : users.get(0));
            }
        });
        server.route("/api/login/setPassword", call -> {
            String id = call.required("userId", "用户不存在");
            String password = call.str("password");
            if (!password.matches("\\d{6}")) throw new ApiException(1, "请输入6位数字密码");
            synchronized (store) {
                Store.User me = call.user();
                Store.User user = null;
                for (Store.User u : store.users) if (id.equals(u.id)) user = u;
                if (user == null || me.mobile == null || !me.mobile.equals(user.mobile)) throw new ApiException(1, "用户不存在");
                for (Store.User u : usersOf(store, user.mobile)) {
                    if (u != user && password.equals(u.password)) throw new ApiException(1, "该密码已被本手机号的其他聊天号使用");
                }
                user.password = password;
                data(server).triesLeft.remove(user.mobile);
            }
            return null;
        });
        server.route("/api/login/findPassword", call -> {
            String mobile = call.required("mobile", "请输入手机号码");
            synchronized (store) {
                List<Store.User> users = registered(store, mobile);
                checkSmsCode(call, mobile, 2);
                return loginResult(users.get(0));
            }
        });
        server.route("/api/login/byPassword", call -> {
            String mobile = call.required("mobile", "请输入手机号码");
            String password = call.str("password");
            synchronized (store) {
                List<Store.User> users = registered(store, mobile);
                Map<String, Integer> tries = data(server).triesLeft;
                int left = tries.getOrDefault(mobile, TRIES);
                if (left <= 0) throw new ApiException(21, "密码错误次数过多，账号已锁定，请找回密码");
                for (Store.User u : users) {
                    if (password.equals(u.password)) {
                        tries.remove(mobile);
                        return login(server, u);
                    }
                }
                tries.put(mobile, --left);
                if (left == 0) throw new ApiException(21, "密码错误次数过多，账号已锁定，请找回密码", Collections.singletonMap("count", 0));
                throw new ApiException(20, "密码错误", Collections.singletonMap("count", left));
            }
        });
        server.route("/api/login/bySmsCode", call -> {
            String mobile = call.required("mobile", "请输入手机号码");
            synchronized (store) {
                List<Store.User> users = registered(store, mobile);
                checkSmsCode(call, mobile, 1);
                return login(server, users.get(0));
            }
        });
        server.route("/api/pc/create", call -> {
            String token = Store.digits(16);
            synchronized (store) {
                data(server).pcSessions.put(token, "");
            }
            System.out.println("[pc] session wildfirechat://pcsession/" + token);
            return Collections.singletonMap("token", token);
        });
        server.route("/api/pc/confirm", call -> {
            String token = call.str("token");
            synchronized (store) {
                Store.User me = call.user();
                Map<String, String> sessions = data(server).pcSessions;
                if (!sessions.containsKey(token)) throw new ApiException(1, "二维码已失效");
                sessions.put(token, me.uid);
            }
            return null;
        });
        UserApi.install(server);
        InitApi.install(server);
    }

    /** The chat users bound to a mobile, oldest first. */
    static List<Store.User> usersOf(Store store, String mobile) {
        List<Store.User> users = new ArrayList<>();
        synchronized (store) {
            for (Store.User u : store.users) if (mobile != null && mobile.equals(u.mobile)) users.add(u);
        }
        return users;
    }

    private static List<Store.User> registered(Store store, String mobile) throws ApiException {
        List<Store.User> users = usersOf(store, mobile);
        if (users.isEmpty()) throw new ApiException(1, "该手机号尚未注册");
        return users;
    }

    /** A chat user of the caller's own mobile (the caller signs in with any of them). */
    static Store.User ownUser(Call call, String uid) throws ApiException {
        Store.User me = call.user();
        Store.User user = call.server.store.userByUid(uid);
        if (user == null || me.mobile == null || !me.mobile.equals(user.mobile)) throw new ApiException(1, "用户不存在");
        return user;
    }

    private static void checkSmsCode(Call call, String mobile, int type) throws ApiException {
        Map<String, String> codes = data(call.server).smsCodes;
        String code = codes.get(mobile + "#" + type);
        if (code == null || !code.equals(call.str("smsCode").trim())) throw new ApiException(22, "短信验证码错误");
        codes.remove(mobile + "#" + type);
    }

    private static Map<String, Object> bindUser(List<Store.User> users) {
        List<Map<String, Object>> rel = new ArrayList<>();
        for (Store.User u : users) {
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("status", u.password == null ? 1 : 2);
            child.put("userid", u.id);
            child.put("uid", u.uid);
            child.put("code", u.name);
            child.put("displayName", u.displayName);
            child.put("portrait", u.portrait);
            rel.add(child);
        }
        Map<String, Object> bind = new LinkedHashMap<>();
        bind.put("usertoken", users.isEmpty() ? null : users.get(0).token);
        bind.put("viptype", users.isEmpty() ? 0 : users.get(0).viptype);
        bind.put("userRelList", rel);
        return bind;
    }

    private static Map<String, Object> login(StandInServer server, Store.User user) throws ApiException {
        String intercept = data(server).intercepts.get(user.mobile);
        if (intercept != null) throw new ApiException(23, intercept);
        return loginResult(user);
    }

    private static Map<String, Object> loginResult(Store.User user) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userId", user.uid);
        result.put("token", user.token);
        result.put("socketToekn", user.token);
        result.put("viptype", user.viptype);
        result.put("testFlag", 0);
        result.put("validityFlag", user.viptype != 0 ? 1 : 0);
        result.put("user", userJson(user));
        return result;
    }

    /** A user as the app's UserInfo reads it. */
    static Map<String, Object> userJson(Store.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("uid", user.uid);
        json.put("name", user.name);
        json.put("displayName", user.displayName);
        json.put("portrait", user.portrait);
        json.put("gender", user.gender);
        json.put("address", user.address);
        json.put("extra", user.extra);
        json.put("type", user.type);
        json.put("passflag", user.password == null ? 0 : 1);
        json.put("viptype", user.viptype);
        return json;
    }

    // ---- Java API for tests and the other modules (not reachable over HTTP) ----

    /** Adds a chat user (no password yet) to a mobile: new business id, IM uid, chat number and token. */
    public static Store.User newChatUser(StandInServer server, String mobile) {
        synchronized (server.store) {
            Store.User user = new Store.User();
            do user.id = "1" + Store.digits(8); while (taken(server.store, user.id));
            do user.uid = Long.toString(Math.abs(Store.RANDOM.nextLong()), 36); while (taken(server.store, user.uid));
            do user.name = (1 + Store.RANDOM.nextInt(9)) + Store.digits(7); while (taken(server.store, user.name));
            user.mobile = mobile;
            user.token = Store.digits(32);
            server.store.users.add(user);
            return user;
        }
    }

    private static boolean taken(Store store, String value) {
        for (Store.User u : store.users) if (value.equals(u.id) || value.equals(u.uid) || value.equals(u.name)) return true;
        return false;
    }

    /** The text of the last captcha drawn for a mobile (null once used). */
    public static String captchaText(StandInServer server, String mobile) {
        synchronized (server.store) {
            return data(server).captchas.get(mobile);
        }
    }

    /** The last SMS code sent to a mobile for a type (1 bind/register/login, 2 retrieve), null once used. */
    public static String smsCode(StandInServer server, String mobile, int type) {
        synchronized (server.store) {
            return data(server).smsCodes.get(mobile + "#" + type);
        }
    }

    /** Makes the chat users of a mobile paid (1 month, 2 year, 3 forever) or unpaid (0). */
    public static void setVipType(StandInServer server, String mobile, int viptype) {
        synchronized (server.store) {
            for (Store.User u : usersOf(server.store, mobile)) u.viptype = viptype;
        }
    }

    /** Refuses the logins of a mobile with code 23 and the message (an expired VIP); null lifts it. */
    public static void setVipIntercept(StandInServer server, String mobile, String message) {
        synchronized (server.store) {
            if (message == null) data(server).intercepts.remove(mobile);
            else data(server).intercepts.put(mobile, message);
        }
    }

    /** The uid that confirmed a PC-login session, null while unconfirmed or unknown. */
    public static String pcSessionUser(StandInServer server, String token) {
        synchronized (server.store) {
            String uid = data(server).pcSessions.get(token);
            return uid == null || uid.isEmpty() ? null : uid;
        }
    }
}
