/* Stands in for the Qiniu Android SDK (its cloud cannot be reached here): uploads go to the stand-in server. */
package com.qiniu.android.http;

/** The outcome of an upload: HTTP status, error text and the uploaded key. */
public class ResponseInfo {
    public final int statusCode;
    public final String error;
    public final String key;

    public ResponseInfo(int statusCode, String error, String key) {
        this.statusCode = statusCode;
        this.error = error;
        this.key = key;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{status:" + statusCode + ", key:" + key + ", error:" + error + "}";
    }
}
