/*
 * Stand-in for the chat SDK's (cn.wildfirechat) OnUserInfoUpdateListener, which is not served.
 */
package cn.wildfirechat.remote;

import cn.wildfirechat.model.UserInfo;
import java.util.List;

/** Told (on the main thread) when users' profiles change. */
public interface OnUserInfoUpdateListener {
    void onUserInfoUpdate(List<UserInfo> userInfos);
}
