/*
 * Stand-in for the chat SDK's (cn.wildfirechat) OnConnectionStatusChangeListener, which is not served.
 */
package cn.wildfirechat.remote;

/** Told (on the main thread) when the connection status changes. */
public interface OnConnectionStatusChangeListener {
    void onConnectionStatusChange(int status);
}
