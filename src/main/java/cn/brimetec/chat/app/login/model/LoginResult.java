/*
 * Holds a login answer: the chat ids and tokens, VIP and flag numbers, and the chat user as raw
 * JSON. getUser turns that JSON into a UserInfo on its first call and caches it. toUserInfo reads
 * each field with null-tolerant helpers, so absent keys give defaults.
 */
package cn.brimetec.chat.app.login.model;

import com.google.gson.JsonObject;

import cn.wildfirechat.model.UserInfo;

/**
 * The answer of a login, register or password retrieval: the chat uid and token, the VIP state
 * and the chat user.
 */
public class LoginResult {
    private String userId;
    private String token;
    private String socketToekn;
    private int viptype;
    private int testFlag;
    private int validityFlag;
    private JsonObject user;
    /**
     * Cache filled by getUser; transient, so Java and Gson serialization skip it and only the raw
     * user JSON is carried.
     */
    private transient UserInfo userInfo;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getSocketToekn() {
        return socketToekn;
    }

    public int getViptype() {
        return viptype;
    }

    public int getTestFlag() {
        return testFlag;
    }

    public int getValidityFlag() {
        return validityFlag;
    }

    public UserInfo getUser() {
        // Converts at most once per object; when user is null nothing is cached and every call
        // returns null.
        if (userInfo == null && user != null) {
            userInfo = toUserInfo(user);
        }
        return userInfo;
    }

    /**
     * The chat user of a server answer.
     */
    public static UserInfo toUserInfo(JsonObject json) {
        UserInfo info = new UserInfo();
        info.id = text(json, "id");
        info.uid = text(json, "uid");
        info.name = text(json, "name");
        info.displayName = text(json, "displayName");
        info.portrait = text(json, "portrait");
        info.address = text(json, "address");
        info.extra = text(json, "extra");
        info.gender = number(json, "gender");
        info.type = number(json, "type");
        info.passflag = number(json, "passflag");
        info.viptype = number(json, "viptype");
        return info;
    }

    private static String text(JsonObject json, String name) {
        // A missing key or a JSON null gives null; a numeric value such as 5 comes back as the
        // string "5".
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private static int number(JsonObject json, String name) {
        // A missing key or JSON null gives 0; a string that does not parse as a number makes
        // getAsInt throw.
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsInt() : 0;
    }
}
