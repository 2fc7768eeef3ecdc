package cn.brimetec.chat.app.calc.model;

/**
 * A chat user bound to the mobile: status (below 2 while it has no password), business id, chat
 * uid, chat number, name and portrait.
 */
public class ChildUser {
    private int status;
    private String userid;
    private String uid;
    private String code;
    private String displayName;
    private String portrait;

    public int getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getUid() {
        return uid;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPortrait() {
        return portrait;
    }
}
