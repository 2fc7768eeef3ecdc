package cn.brimetec.chat.kit.photo.model;

/**
 * One album item as the server sends it, plus the grid's own state (add tile, selection, mode).
 */
public class PrivacyPhotoModel {
    public String id;
    public String url;
    public String thumbnail;
    /** 1 image, 2 video */
    public int type;
    public int overFlag;

    /** 0 the add tile, 1 an album item */
    public int imgType;
    public boolean isSelect;
    public boolean isEdit;
    /** 0 normal, 1 batch edit */
    public int editStatus;

    /** An album item (as parsed from the server). */
    public PrivacyPhotoModel() {
        this(1);
    }

    public PrivacyPhotoModel(int imgType) {
        this.imgType = imgType;
    }
}
