/*
 * Singleton wrapping the business server's friend-request query. It posts both uids and the flag
 * with the signed-in user's token, and parses the answer into a FriendRequestModel for the caller.
 */
package cn.brimetec.chat.app.logic.contact;

import com.google.gson.JsonObject;

import cn.brimetec.chat.kit.contact.model.FriendRequestModel;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.net.ApiClient;
import cn.brimetec.chat.kit.net.base.StatusResult;

/**
 * Contact calls of the business server: the details of a friend request.
 */
public class ContactService {

    private static final ContactService INSTANCE = new ContactService();

    public interface RequestCallback {
        void onUiSuccess(FriendRequestModel model);

        void onUiFailure(int code, String msg, String error);
    }

    public static ContactService instance() {
        return INSTANCE;
    }

    /**
     * The requester's profile and the request messages from targetUid to myUid.
     */
    public void getFriendRequest(String myUid, String targetUid, int flag, RequestCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("uid", myUid);
        params.addProperty("targetUid", targetUid);
        params.addProperty("flag", flag);
        // The token is evaluated when this request is built, so a sign-in change after the call
        // starts does not affect it.
        ApiClient.post("api/contact/friendRequest", params, AppUserService.token(), new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                // The whole result element is parsed as one model; any missing field stays at its
                // Java default.
                callback.onUiSuccess(ApiClient.GSON.fromJson(result.result, FriendRequestModel.class));
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // The failure's raw data string is passed through unchanged as the third argument.
                callback.onUiFailure(code, msg, data);
            }
        });
    }
}
