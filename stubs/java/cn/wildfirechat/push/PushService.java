/*
 * Stand-in for the chat SDK's push service (cn.wildfirechat.push), which is not served: it keeps
 * nothing and receives no pushes (messages reach the client by polling the server).
 */
package cn.wildfirechat.push;

import android.app.Application;

/** Push registration. */
public class PushService {

    public static void init(Application application, String appId) {
    }
}
