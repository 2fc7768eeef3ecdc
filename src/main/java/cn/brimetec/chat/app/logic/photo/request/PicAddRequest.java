package cn.brimetec.chat.app.logic.photo.request;

/**
 * One item to add to an album: a full URL or an uploaded file's key.
 */
public class PicAddRequest {
    public String uid;
    public String photoAlbumId;
    /** 1 image, 2 video */
    public int type;
    public String url;

    public PicAddRequest(String uid, String photoAlbumId, int type, String url) {
        this.uid = uid;
        this.photoAlbumId = photoAlbumId;
        this.type = type;
        this.url = url;
    }
}
