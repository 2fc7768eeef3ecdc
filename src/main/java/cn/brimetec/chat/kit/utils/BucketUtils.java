package cn.brimetec.chat.kit.utils;

import android.content.Context;
import android.net.TrafficStats;

/**
 * Network traffic of this app.
 */
public class BucketUtils {

    /**
     * Bytes received and sent by this app since the device started, in MB (0 when the device does
     * not count them).
     */
    public static float getAppFlowData(Context context) {
        int uid = context.getApplicationInfo().uid;
        long bytes = Math.max(0, TrafficStats.getUidRxBytes(uid)) + Math.max(0, TrafficStats.getUidTxBytes(uid));
        return bytes / 1024f / 1024f;
    }
}
