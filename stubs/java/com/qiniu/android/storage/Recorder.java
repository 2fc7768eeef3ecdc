/* Stands in for the Qiniu Android SDK (its cloud cannot be reached here): uploads go to the stand-in server. */
package com.qiniu.android.storage;

/** Keeps the records of uploads in flight. */
public interface Recorder {
    void set(String key, byte[] data);

    void del(String key);
}
