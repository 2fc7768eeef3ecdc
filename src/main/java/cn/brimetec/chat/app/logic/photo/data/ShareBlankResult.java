package cn.brimetec.chat.app.logic.photo.data;

/**
 * What the share screen shows while an album is shared with nobody.
 */
public class ShareBlankResult {
    public String msg;
    public String img;
}
