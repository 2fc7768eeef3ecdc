/*
 * Maps picked media between MIME types, numeric kinds and file extensions through three
 * index-aligned arrays: the same position holds a kind, its MIME type and its extension.
 */
package cn.brimetec.chat.kit.photo.utils;

import java.util.Locale;

/**
 * Media kinds of picked files: video types 21-25, image types 31-35, 0 for anything else.
 */
public class MediaFile {

    /**
     * The three arrays must keep the same length and order, e.g. index 5 ties 31 to image/jpeg and
     * jpg.
     */
    private static final int[] TYPES = {21, 22, 23, 24, 25, 31, 32, 33, 34, 35};
    private static final String[] MIMES = {"video/mp4", "video/3gpp", "video/webm", "video/x-matroska", "video/quicktime",
            "image/jpeg", "image/png", "image/gif", "image/webp", "image/bmp"};
    private static final String[] SUFFIXES = {"mp4", "3gp", "webm", "mkv", "mov", "jpg", "png", "gif", "webp", "bmp"};

    public static int getFileTypeForMimeType(String mimeType) {
        if (mimeType == null) return 0;
        String mime = mimeType.toLowerCase(Locale.ROOT).trim();
        // Input is lowercased and trimmed first, so " Image/JPG " also gives 31.
        if (mime.equals("image/jpg")) mime = "image/jpeg";
        for (int i = 0; i < MIMES.length; i++) {
            if (MIMES[i].equals(mime)) return TYPES[i];
        }
        return 0;
    }

    /** The extension (without the dot) of a media type; "" when unknown. */
    public static String getFileSuffix(int fileType) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == fileType) return SUFFIXES[i];
        }
        return "";
    }

    public static boolean isImageFileType(String path) {
        int type = typeOfPath(path);
        return type >= 31 && type <= 35;
    }

    public static boolean isVideoFileType(String path) {
        int type = typeOfPath(path);
        return type >= 21 && type <= 25;
    }

    private static int typeOfPath(String path) {
        if (path == null) return 0;
        // Takes the text after the last dot, or the whole path when there is none, so "a/b.JPEG"
        // becomes jpg and gives 31.
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.equals("jpeg")) ext = "jpg";
        for (int i = 0; i < SUFFIXES.length; i++) {
            if (SUFFIXES[i].equals(ext)) return TYPES[i];
        }
        return 0;
    }
}
