package cn.brimetec.chat.app.logic.photo.data;

/**
 * A friend an album is shared with.
 */
public class ShareUserResult {
    public String friendUid;
    public String portrait;
    public String alias;
    public String displayName;
}
