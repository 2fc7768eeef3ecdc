/*
 * Stand-in for the chat SDK's (cn.wildfirechat) OnFriendUpdateListener, which is not served.
 */
package cn.wildfirechat.remote;

import java.util.List;

/** Told (on the main thread) when the friend list or the friend requests change. */
public interface OnFriendUpdateListener {
    void onFriendListUpdate(List<String> updateFriendList);

    void onFriendRequestUpdate(List<String> newRequests);
}
