/*
 * Builds four save directories as fixed subfolders of the app root directory constant. They are
 * computed once, when the class first loads.
 */
package cn.brimetec.chat.app;

import cn.brimetec.chat.app.config.AppConstant;

/**
 * Where received and downloaded media and files are saved.
 */
public class Config {
    public static final String VIDEO_SAVE_DIR = AppConstant.AppDirConstants.ROOT + "/video";
    public static final String AUDIO_SAVE_DIR = AppConstant.AppDirConstants.ROOT + "/audio";
    public static final String FILE_SAVE_DIR = AppConstant.AppDirConstants.ROOT + "/file";
    public static final String PHOTO_SAVE_DIR = AppConstant.AppDirConstants.ROOT + "/photo";
}
