/*
 * Stand-in for the chat SDK's (cn.wildfirechat) GeneralCallback2, which is not served.
 */
package cn.wildfirechat.remote;

/** A call's outcome with a text (e.g. the URL of an upload). */
public interface GeneralCallback2 {
    void onSuccess(String result);

    void onFail(int errorCode);
}
