/*
 * Stand-in for the chat SDK's (cn.wildfirechat) SearchUserCallback, which is not served.
 */
package cn.wildfirechat.remote;

import cn.wildfirechat.model.UserInfo;
import java.util.List;

/** Outcome of a user search. */
public interface SearchUserCallback {
    void onSuccess(List<UserInfo> userInfos);

    void onFail(int errorCode);
}
