package cn.brimetec.chat.kit.photo.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.brimetec.chat.app.logic.photo.data.ShareBlankResult;
import cn.brimetec.chat.app.logic.photo.data.ShareUserResult;

/**
 * Reads the parts of the share-friends answer: the friends list and the blank-page content.
 */
public class ShareFriendHelper {

    private final Gson gson = new Gson();

    public List<ShareUserResult> getShareUserList(String friendsJsonArray) {
        return gson.fromJson(friendsJsonArray, new TypeToken<List<ShareUserResult>>() {
        }.getType());
    }

    /** Null when the text holds no blank-page object. */
    public ShareBlankResult getShareBlank(String dataJson) {
        try {
            return gson.fromJson(dataJson, ShareBlankResult.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
