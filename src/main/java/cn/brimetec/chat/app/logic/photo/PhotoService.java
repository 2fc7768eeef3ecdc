/*
 * Singleton that turns each album operation into one JSON post through ApiClient. The callback
 * shape depends on what the caller needs: parsed models for the home and album pages, the rebuilt
 * answer as JSON text for the upload token and share list, and bare success for the writes. Two
 * private helpers carry the text and success cases, and a list helper turns id lists into JSON
 * arrays. No call sends a token, and the class holds no state.
 */
package cn.brimetec.chat.app.logic.photo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.brimetec.chat.app.logic.photo.request.PicAddRequest;
import cn.brimetec.chat.kit.net.ApiClient;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.photo.model.HomePhotoModel;
import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;

/**
 * Albums on the backend: the albums home, album pages, upload tokens, adding and deleting items,
 * sharing albums with friends and sending private photos. Callbacks run on the main thread.
 */
public class PhotoService {

    private static final PhotoService INSTANCE = new PhotoService();

    /**
     * One shared instance; nothing is kept between calls.
     */
    public static PhotoService Instance() {
        return INSTANCE;
    }

    public interface PhotoQueryCallback {
        void onUiSuccess(HomePhotoModel data);

        void onUiFailure(int errorCode, String msg);
    }

    /** Code 0 in onUiFailure: the page holds no items. */
    public interface MyPrivacyPhotoCallback {
        void onUiSuccess(List<PrivacyPhotoModel> list);

        void onUiFailure(int code, String msg);
    }

    /** onUiSuccess gets the whole answer as JSON text, {"code":0,"result":"<token>"}. */
    public interface QiniuTokenCallback extends JsonTextCallback {
    }

    /**
     * AddUrlCallback, DeleteCallback, SharePhotoAlbumCallback and SendUserPrivateCallback add
     * nothing to DoneCallback; each only names the call it belongs to.
     */
    public interface AddUrlCallback extends DoneCallback {
    }

    public interface DeleteCallback extends DoneCallback {
    }

    /** onUiSuccess gets the whole answer as JSON text, {"code":0,"result":{"type":..}}. */
    public interface QueryShareFriendCallback extends JsonTextCallback {
    }

    public interface SharePhotoAlbumCallback extends DoneCallback {
    }

    public interface SendUserPrivateCallback extends DoneCallback {
    }

    /** Success with the whole answer as JSON text, or failure. */
    public interface JsonTextCallback {
        void onUiSuccess(String json);

        void onUiFailure(int code, String msg);
    }

    /** Success (no result) or failure of a call. */
    public interface DoneCallback {
        void onUiSuccess();

        void onUiFailure(int code, String msg);
    }

    public void queryHomePhoto(String userId, PhotoQueryCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("uid", userId);
        ApiClient.post("api/photo/queryHomePhoto", params, new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                // The whole result element is parsed as one HomePhotoModel, with no empty check,
                // unlike getMyPrivacy.
                callback.onUiSuccess(ApiClient.GSON.fromJson(result.result, HomePhotoModel.class));
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public void getMyPrivacy(String photoAlbumId, int pageIndex, int pageSize, MyPrivacyPhotoCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("photoAlbumId", photoAlbumId);
        params.addProperty("pageIndex", pageIndex);
        params.addProperty("pageSize", pageSize);
        // pageIndex and pageSize are sent as given; no range check is made here.
        ApiClient.post("api/photo/getMyPrivacy", params, new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                List<PrivacyPhotoModel> list = ApiClient.GSON.fromJson(result.result,
                        new TypeToken<List<PrivacyPhotoModel>>() {
                        }.getType());
                // A null result and an empty array both take this branch, so onUiSuccess only ever
                // gets a non-empty list.
                if (list == null || list.isEmpty()) {
                    callback.onUiFailure(0, "暂无数据");
                } else {
                    callback.onUiSuccess(list);
                }
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public void getQiniuToken(QiniuTokenCallback callback) {
        // An empty JSON object is sent as the body, not null.
        postForText("api/photo/getQiniuToken", new JsonObject(), callback);
    }

    public void addQiniuImgUrlToUser(List<PicAddRequest> pics, AddUrlCallback callback) {
        JsonObject params = new JsonObject();
        // toJsonTree writes each request's public fields by name, so pics becomes an array of
        // objects with uid, photoAlbumId, type and url.
        params.add("pics", ApiClient.GSON.toJsonTree(pics));
        post("api/photo/addQiniuImgUrlToUser", params, callback);
    }

    public void deleteImgs(List<String> ids, DeleteCallback callback) {
        JsonObject params = new JsonObject();
        // A null id list is sent as an empty array.
        params.add("ids", strings(ids));
        post("api/photo/deleteImgs", params, callback);
    }

    public void queryShareFriendList(String uid, String photoAlbumId, QueryShareFriendCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("uid", uid);
        params.addProperty("photoAlbumId", photoAlbumId);
        postForText("api/photo/queryShareFriendList", params, callback);
    }

    /**
     * uids becomes a JSON array of strings; a null or empty list sends [].
     */
    public void sharePhotoAlbum(String photoAlbumId, List<String> uids, SharePhotoAlbumCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("photoAlbumId", photoAlbumId);
        params.add("uids", strings(uids));
        post("api/photo/sharePhotoAlbum", params, callback);
    }

    public void sendUserPrivate(String fromId, String toUid, String imgids, SendUserPrivateCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("fromId", fromId);
        params.addProperty("toUid", toUid);
        // imgids goes as one string, not as an array like ids in deleteImgs.
        params.addProperty("imgids", imgids);
        post("api/photo/sendUserPrivate", params, callback);
    }

    /**
     * Success ignores the result element entirely; failures drop the data string.
     */
    private static void post(String path, JsonObject params, DoneCallback done) {
        ApiClient.post(path, params, new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                done.onUiSuccess();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                done.onUiFailure(code, msg);
            }
        });
    }

    /**
     * Like post, but success hands on the answer rebuilt by envelope.
     */
    private static void postForText(String path, JsonObject params, JsonTextCallback callback) {
        ApiClient.post(path, params, new ApiClient.Callback() {
            @Override
            public void onSuccess(StatusResult result) {
                callback.onUiSuccess(envelope(result));
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /** The answer as the JSON text the server sent. */
    private static String envelope(StatusResult result) {
        // Rebuilt from the three parsed fields in this order. Any other field of the server's
        // answer is not carried over, and spacing may differ from what was received.
        JsonObject json = new JsonObject();
        json.addProperty("code", result.code);
        json.addProperty("msg", result.msg);
        json.add("result", result.result);
        return json.toString();
    }

    private static JsonArray strings(List<String> values) {
        // A null list gives an empty array, and null entries are added as JSON null.
        JsonArray array = new JsonArray();
        if (values != null) {
            for (String value : values) array.add(value);
        }
        return array;
    }
}
