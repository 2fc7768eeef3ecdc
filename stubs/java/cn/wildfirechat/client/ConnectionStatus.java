/*
 * Stand-in for the chat SDK's (cn.wildfirechat) connection states, which are not served.
 */
package cn.wildfirechat.client;

/** Values of ChatManager.getConnectionStatus(). */
public interface ConnectionStatus {
    int ConnectionStatusUnconnected = -1;
    int ConnectionStatusConnecting = 0;
    int ConnectionStatusConnected = 1;
}
