/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the one it
 * replaces. On a crash it writes the stack trace to a timestamped file in the log directory, then
 * delegates, so the platform's usual crash handling still runs.
 */
package cn.brimetec.chat.app;

import android.content.Context;

import cn.brimetec.chat.app.config.AppConstant;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to the log directory, then hands it on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Captured before the replacement below, so the earlier handler can still be reached from
        // uncaughtException.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        File dir = new File(AppConstant.AppDirConstants.LOG);
        dir.mkdirs();
        // Locale.US keeps the digits ASCII whatever the device locale. The name has one-second
        // resolution, and FileWriter truncates, so a second crash in the same second overwrites
        // the first file.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log";
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)))) {
            throwable.printStackTrace(writer);
        } catch (Exception ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
