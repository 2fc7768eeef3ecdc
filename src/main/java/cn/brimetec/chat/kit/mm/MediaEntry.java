package cn.brimetec.chat.kit.mm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * One picture (type 0) or video (type 1) of the media viewer.
 */
public class MediaEntry {

    private int type;
    private String mediaUrl;
    private String thumbnailUrl;
    private Bitmap thumbnail;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * Address or file path of the thumbnail.
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        this.thumbnail = null;
    }

    /**
     * The thumbnail decoded from a local thumbnail file, null otherwise.
     */
    public Bitmap getThumbnail() {
        if (thumbnail == null && thumbnailUrl != null && new File(thumbnailUrl).isFile()) {
            thumbnail = BitmapFactory.decodeFile(thumbnailUrl);
        }
        return thumbnail;
    }
}
