/* Stands in for the Qiniu Android SDK (its cloud cannot be reached here): uploads go to the stand-in server. */
package com.qiniu.android.storage;

import java.io.File;

/** Names the upload record of a file. */
public interface KeyGenerator {
    String gen(String key, File file);
}
