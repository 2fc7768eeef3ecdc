/* Stands in for the Qiniu Android SDK (its cloud cannot be reached here): uploads go to the stand-in server. */
package com.qiniu.android.storage;

/** Told on the main thread how far an upload is (0..1). */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
