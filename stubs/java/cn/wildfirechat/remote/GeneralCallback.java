/*
 * Stand-in for the chat SDK's (cn.wildfirechat) GeneralCallback, which is not served.
 */
package cn.wildfirechat.remote;

/** A call's outcome. */
public interface GeneralCallback {
    void onSuccess();

    void onFail(int errorCode);
}
