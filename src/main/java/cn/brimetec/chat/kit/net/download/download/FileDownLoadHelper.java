/*
 * Downloads one URL to a file on a new thread per call and reports through a Handler on the main
 * looper. The order is onStart first, then onProgress updates, then either onResult with the
 * absolute path or onError. A response other than 200 reports its status without creating the
 * file. Any exception deletes the partial file and reports -1.
 */
package cn.brimetec.chat.kit.net.download.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.brimetec.chat.kit.utils.log.VLog;

/**
 * Downloads a file on its own thread; the listener is called on the main thread.
 */
public class FileDownLoadHelper {

    private static final String TAG = "FileDownLoadHelper";

    public interface IDownloadListener {
        void onStart();

        void onProgress(long curLen, long totalLen);

        void onResult(String filePath);

        /**
         * @param errorCode the HTTP status when the server refused, else -1
         */
        void onError(int errorCode);
    }

    /**
     * Saves url to dir/fileName (the directory is created if needed).
     */
    public static void AsyDownloadFile(String url, String dir, String fileName, IDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        // Posted before the thread starts, so on the same looper it runs ahead of every later
        // callback.
        main.post(listener::onStart);
        new Thread(() -> {
            File file = new File(dir, fileName);
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                int status = conn.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    main.post(() -> listener.onError(status));
                    return;
                }
                // This is -1 when the server sends no length; then cur never equals total, and
                // progress is posted by time only.
                long total = conn.getContentLengthLong();
                file.getParentFile().mkdirs();
                long cur = 0;
                long lastPost = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        cur += n;
                        long now = SystemClock.uptimeMillis();
                        // Progress is posted at most once per 100 ms, plus once when the last byte
                        // of a known length arrives. E.g. a 1 000 000-byte file still ends with
                        // onProgress(1000000, 1000000) even if the final read came 20 ms after the
                        // previous update.
                        if (now - lastPost >= 100 || cur == total) {
                            lastPost = now;
                            long done = cur;
                            main.post(() -> listener.onProgress(done, total));
                        }
                    }
                }
                main.post(() -> listener.onResult(file.getAbsolutePath()));
            } catch (Exception e) {
                VLog.e(TAG, "-->下载失败：" + e);
                file.delete();
                main.post(() -> listener.onError(-1));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }
}
