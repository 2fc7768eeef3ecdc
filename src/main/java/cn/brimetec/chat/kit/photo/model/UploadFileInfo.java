package cn.brimetec.chat.kit.photo.model;

/**
 * A picked file waiting for its upload.
 */
public class UploadFileInfo {
    public String filePath;
    public int fileType;
    /** extension without the dot */
    public String suffix;
}
