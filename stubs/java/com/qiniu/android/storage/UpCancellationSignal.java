/* Stands in for the Qiniu Android SDK (its cloud cannot be reached here): uploads go to the stand-in server. */
package com.qiniu.android.storage;

/** Asked before an upload starts whether it is cancelled. */
public interface UpCancellationSignal {
    boolean isCancelled();
}
