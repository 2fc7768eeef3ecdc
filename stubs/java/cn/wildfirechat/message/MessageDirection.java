/*
 * Stand-in for the chat SDK's (cn.wildfirechat) message direction, which is not served.
 */
package cn.wildfirechat.message;

/** Whether the signed-in user sent or received a message. */
public enum MessageDirection {
    Send, Receive
}
