package cn.brimetec.chat.kit.net.base;

import com.google.gson.JsonElement;

/**
 * The backend's answer: a code (0 = success), a message and the result.
 */
public class StatusResult {
    public int code;
    public String msg;
    public JsonElement result;
}
