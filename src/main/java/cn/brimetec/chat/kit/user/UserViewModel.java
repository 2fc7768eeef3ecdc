/*
 * Wraps ChatManager for profile screens: it registers itself as a user-info listener on
 * construction and unregisters in onCleared, forwarding each update batch to a LiveData. Plain
 * reads go straight to ChatManager, while the async fetch and the portrait update run on
 * ChatManager's work handler and post their outcome to a fresh LiveData per call. The portrait
 * update chains three steps: read the local file, upload the bytes, then set the returned URL as
 * my portrait; a failing step posts an error result and stops the chain.
 */
package cn.brimetec.chat.kit.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.common.OperateResult;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.GeneralCallback2;
import cn.wildfirechat.remote.OnUserInfoUpdateListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Profile data and edits of the chat users, over ChatManager. userInfoLiveData emits every batch
 * of user-info updates.
 */
public class UserViewModel extends ViewModel implements OnUserInfoUpdateListener {

    /**
     * Holds only the users passed in the latest update, not an accumulated list.
     */
    private final MutableLiveData<List<UserInfo>> userInfoLiveData = new MutableLiveData<>();

    public UserViewModel() {
        // Paired with the removal in onCleared; without that removal the listener would stay
        // registered after the owner is gone.
        ChatManager.Instance().addOnUserInfoUpdateListener(this);
    }

    @Override
    protected void onCleared() {
        ChatManager.Instance().removeOnUserInfoUpdateListener(this);
    }

    @Override
    public void onUserInfoUpdate(List<UserInfo> userInfos) {
        // setValue must run on the main thread, so this depends on updates being delivered there.
        userInfoLiveData.setValue(userInfos);
    }

    public LiveData<List<UserInfo>> userInfoLiveData() {
        return userInfoLiveData;
    }

    public String getUserId() {
        return ChatManager.Instance().getUserId();
    }

    public UserInfo getUserInfo(String uid, boolean refresh) {
        return ChatManager.Instance().getUserInfo(uid, refresh);
    }

    /**
     * Fetched on the chat work thread; the result arrives on the main thread.
     */
    public LiveData<UserInfo> getUserInfoAsync(String uid, boolean refresh) {
        MutableLiveData<UserInfo> data = new MutableLiveData<>();
        // postValue rather than setValue because the lambda runs on the work handler's thread;
        // each call returns a new LiveData, so an observer gets exactly this request's result.
        ChatManager.Instance().getWorkHandler().post(() -> data.postValue(ChatManager.Instance().getUserInfo(uid, refresh)));
        return data;
    }

    public String getUserDisplayName(UserInfo userInfo) {
        return ChatManager.Instance().getUserDisplayName(userInfo);
    }

    /**
     * Uploads the image file and makes its URL my portrait; the result carries the URL.
     */
    public LiveData<OperateResult<String>> updateUserPortrait(String localPath) {
        MutableLiveData<OperateResult<String>> result = new MutableLiveData<>();
        ChatManager.Instance().getWorkHandler().post(() -> {
            byte[] data;
            try {
                // The whole file is read into memory off the main thread; an unreadable path ends
                // with error code -1 and no upload.
                data = readFile(localPath);
            } catch (IOException e) {
                result.postValue(new OperateResult<>(-1));
                return;
            }
            // The upload is named after the file's last path segment, e.g. "/sdcard/a/p.jpg" gives
            // "p.jpg".
            ChatManager.Instance().uploadMedia(new File(localPath).getName(), data, 0, new GeneralCallback2() {
                @Override
                public void onSuccess(String url) {
                    ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Portrait, url);
                    ChatManager.Instance().modifyMyInfo(Collections.singletonList(entry), new GeneralCallback() {
                        @Override
                        public void onSuccess() {
                            // Success carries the uploaded URL with code 0 so the caller can show
                            // the new portrait without reloading the profile.
                            result.postValue(new OperateResult<>(url, 0));
                        }

                        @Override
                        public void onFail(int errorCode) {
                            result.postValue(new OperateResult<>(errorCode));
                        }
                    });
                }

                @Override
                public void onFail(int errorCode) {
                    result.postValue(new OperateResult<>(errorCode));
                }
            });
        });
        return result;
    }

    public LiveData<OperateResult<Boolean>> modifyMyInfo(List<ModifyMyInfoEntry> values) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        // Called directly rather than via the work handler; postValue in both callbacks works from
        // any thread.
        ChatManager.Instance().modifyMyInfo(values, new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.postValue(new OperateResult<>(true, 0));
            }

            @Override
            public void onFail(int errorCode) {
                // Failure still carries a value, false, alongside the error code.
                result.postValue(new OperateResult<>(false, errorCode));
            }
        });
        return result;
    }

    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Stops at end of stream, where read returns -1; only the n bytes read are written,
            // since the last chunk is usually shorter than 8192.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
