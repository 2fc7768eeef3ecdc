package cn.brimetec.chat.app;

import android.app.Application;

/**
 * Base Application of the app.
 */
public class BaseApp extends Application {
}
