/*
 * Stand-in for the chat SDK's push service (cn.wildfirechat.push), which is not served: it keeps
 * the app id and receives no pushes (messages reach the client by polling the server).
 */
package cn.wildfirechat.push;

import android.app.Application;

/** Push registration. */
public class PushService {
    private static String appId;

    public static void init(Application application, String appId) {
        PushService.appId = appId;
    }
}
