/*
 * Stand-in for the chat SDK's (cn.wildfirechat) SendMessageCallback, which is not served.
 */
package cn.wildfirechat.remote;

/** Outcome of sending a message. */
public interface SendMessageCallback {
    void onSuccess(long messageUid, long timestamp);

    void onFail(int errorCode);
}
