/* Stands in for the Qiniu Android SDK (its cloud cannot be reached here): uploads go to the stand-in server. */
package com.qiniu.android.storage.persistent;

import com.qiniu.android.storage.Recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Keeps upload records as files in a directory. */
public class FileRecorder implements Recorder {
    private final File dir;

    public FileRecorder(String directory) throws IOException {
        dir = new File(directory);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
    }

    @Override
    public void set(String key, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(data);
        } catch (IOException ignored) {
        }
    }

    @Override
    public void del(String key) {
        new File(dir, key).delete();
    }
}
