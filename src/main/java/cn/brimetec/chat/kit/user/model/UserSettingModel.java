package cn.brimetec.chat.kit.user.model;

/**
 * One user setting as the server keeps it: a setting code, its time or range (key) and its
 * switch value.
 */
public class UserSettingModel {
    public int code;
    public String key;
    public String value;
}
