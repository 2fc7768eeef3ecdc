/* Stands in for the Qiniu Android SDK (its cloud cannot be reached here): uploads go to the stand-in server. */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.utils.UrlSafeBase64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads files under a key. The upload token is "&lt;random&gt;:&lt;URL-safe Base64 of the upload
 * address&gt;"; the file's bytes are posted to "&lt;address&gt;?key=&lt;key&gt;" on a background
 * thread, and the handlers are told on the main thread. While a file is in flight, the recorder
 * keeps a record named by the key generator.
 */
public class UploadManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Recorder recorder;
    private final KeyGenerator keyGenerator;

    public UploadManager(Recorder recorder, KeyGenerator keyGenerator) {
        this.recorder = recorder;
        this.keyGenerator = keyGenerator;
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        EXECUTOR.execute(() -> {
            ResponseInfo info;
            JSONObject response = null;
            if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                info = new ResponseInfo(-2, "cancelled by user", key);
            } else {
                String record = recorder != null && keyGenerator != null ? keyGenerator.gen(key, file) : null;
                // The recorder holds only the key during the request and is cleared even after a
                // failure, while the Qiniu SDK keeps chunk progress there so an upload can resume.
                if (record != null) recorder.set(record, key.getBytes(StandardCharsets.UTF_8));
                try {
                    // Unlike Qiniu, which reads the token's last part as an encoded put policy and
                    // uploads to its own hosts, this stub decodes it as the upload address.
                    String address = new String(UrlSafeBase64.decode(token.substring(token.lastIndexOf(':') + 1)), StandardCharsets.UTF_8);
                    HttpURLConnection connection = (HttpURLConnection) new URL(address + "?key=" + URLEncoder.encode(key, "UTF-8")).openConnection();
                    try {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", options != null && options.mimeType != null ? options.mimeType : "application/octet-stream");
                        // The whole file goes up as one raw POST body, not as Qiniu's multipart
                        // form or resumable chunks.
                        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                            copy(in, out);
                        }
                        int status = connection.getResponseCode();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                            if (in != null) copy(in, body);
                        }
                        String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
                        JSONObject reply = status == 200 ? new JSONObject(text) : null;
                        if (reply != null && reply.optInt("code", -1) == 0) {
                            response = reply.optJSONObject("result");
                            info = new ResponseInfo(200, null, key);
                        } else {
                            info = new ResponseInfo(status, reply != null ? reply.optString("msg") : text, key);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException | JSONException | RuntimeException e) {
                    info = new ResponseInfo(-1, String.valueOf(e), key);
                }
                if (record != null) recorder.del(record);
            }
            ResponseInfo done = info;
            JSONObject answer = response;
            MAIN.post(() -> {
                // Progress is reported once, as 1.0 and only on success, while the Qiniu SDK
                // reports it repeatedly as bytes are sent.
                if (done.isOK() && options != null && options.progressHandler != null) {
                    options.progressHandler.progress(key, 1.0);
                }
                handler.complete(key, done, answer);
            });
        });
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }
}
