/*
 * Exposes the signed-in user's friends and the unread friend-request status as LiveData, and wraps
 * alias, friend-request and blacklist calls so their results come back as LiveData. The
 * constructor registers the view model as a friend-update listener and onCleared removes it. The
 * two LiveData fields are created only when a screen asks for them. Each update callback refreshes
 * a field only once it exists, so no work is done for data nobody observes.
 */
package cn.brimetec.chat.kit.contact;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.kit.common.OperateResult;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.OnFriendUpdateListener;

import java.util.List;

/**
 * Friends, friend requests, aliases and the blacklist over {@link ChatManager}.
 */
public class ContactViewModel extends ViewModel implements OnFriendUpdateListener {
    /**
     * Null until contactListLiveDataNew() is first called; onFriendListUpdate uses that null to
     * skip reloading.
     */
    private MutableLiveData<List<UserInfo>> contactListLiveData;
    /**
     * Null until friendRequestUpdatedLiveData() is first called; onFriendRequestUpdate skips its
     * update while this is null.
     */
    private MutableLiveData<Integer> friendRequestUpdatedLiveData;

    /**
     * Registration happens at construction, so the listener is live for the whole life of the view
     * model, until onCleared.
     */
    public ContactViewModel() {
        ChatManager.Instance().addFriendUpdateListener(this);
    }

    @Override
    protected void onCleared() {
        // Removes the listener so the ChatManager singleton stops calling back into a view model
        // that has been cleared.
        ChatManager.Instance().removeFriendUpdateListener(this);
    }

    @Override
    public void onFriendListUpdate(List<String> updateFriendList) {
        // loadContacts() posts a lambda that writes to contactListLiveData, so it may run only
        // after that field has been created.
        if (contactListLiveData != null) {
            loadContacts();
        }
    }

    @Override
    public void onFriendRequestUpdate(List<String> newRequests) {
        if (friendRequestUpdatedLiveData != null) {
            // Reads the unread status again from ChatManager rather than deriving it from
            // newRequests, so the value is always the current total.
            friendRequestUpdatedLiveData.setValue(ChatManager.Instance().getUnreadFriendRequestStatus());
        }
    }

    /**
     * My friends, loaded off the main thread now and again on every friend list update.
     */
    public LiveData<List<UserInfo>> contactListLiveDataNew() {
        // The field is created once; later calls return the same instance.
        if (contactListLiveData == null) {
            contactListLiveData = new MutableLiveData<>();
        }
        // Every call starts a fresh load, even when the LiveData already exists and holds a list.
        loadContacts();
        return contactListLiveData;
    }

    /**
     * The unread friend request count, each time requests change.
     */
    public LiveData<Integer> friendRequestUpdatedLiveData() {
        // No initial value is set, so observers get nothing until the first friend-request update
        // arrives.
        if (friendRequestUpdatedLiveData == null) {
            friendRequestUpdatedLiveData = new MutableLiveData<>();
        }
        return friendRequestUpdatedLiveData;
    }

    private void loadContacts() {
        // The query runs on ChatManager's work handler, and postValue hands the list to the main
        // thread for observers.
        ChatManager.Instance().getWorkHandler().post(() ->
                contactListLiveData.postValue(ChatManager.Instance().getMyFriendListInfo(true)));
    }

    /**
     * Synchronous lookups like this one ask ChatManager directly and return its answer unchanged.
     */
    public boolean isFriend(String uid) {
        return ChatManager.Instance().isMyFriend(uid);
    }

    public boolean isBlacklisted(String uid) {
        return ChatManager.Instance().isBlackListed(uid);
    }

    public String getFriendAlias(String uid) {
        return ChatManager.Instance().getFriendAlias(uid);
    }

    public LiveData<OperateResult<Integer>> setFriendAlias(String uid, String alias) {
        // A new LiveData is made for each call. It receives exactly one value when the callback
        // fires: OperateResult(0, 0) on success or OperateResult(errorCode) on failure.
        MutableLiveData<OperateResult<Integer>> result = new MutableLiveData<>();
        ChatManager.Instance().setFriendAlias(uid, alias, new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.postValue(new OperateResult<>(0, 0));
            }

            @Override
            public void onFail(int errorCode) {
                result.postValue(new OperateResult<>(errorCode));
            }
        });
        return result;
    }

    /**
     * Incoming friend requests.
     */
    public List<FriendRequest> getFriendRequest() {
        // Returns the ChatManager list directly; it is not wrapped in LiveData.
        return ChatManager.Instance().getFriendRequest(true);
    }

    public LiveData<Boolean> acceptFriendRequest(String targetUid) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        // The second argument true accepts the request. The caller sees only true or false,
        // because the error code is dropped on failure.
        ChatManager.Instance().handleFriendRequest(targetUid, true, new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.postValue(true);
            }

            @Override
            public void onFail(int errorCode) {
                result.postValue(false);
            }
        });
        return result;
    }

    public LiveData<OperateResult<Boolean>> setBlacklist(String uid, boolean black) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        // black=true adds the user to the blacklist and false removes them. Success posts
        // OperateResult(true, 0) and failure posts the error code.
        ChatManager.Instance().setBlackList(uid, black, new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.postValue(new OperateResult<>(true, 0));
            }

            @Override
            public void onFail(int errorCode) {
                result.postValue(new OperateResult<>(errorCode));
            }
        });
        return result;
    }
}
