/*
 * Plugs user search into the search framework. search asks ChatManager for users matching a
 * keyword, blocks the calling thread on a latch until either callback fires, then returns whatever
 * was collected. Each result is shown through a UserViewHolder that wraps the user in UIUserInfo.
 * Tapping a result opens UserInfoActivity with the user passed as an intent extra.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.brimetec.chat.kit.contact.viewholder.UserViewHolder;
import cn.brimetec.chat.kit.search.SearchableModule;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SearchUserCallback;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class UserSearchModule extends SearchableModule<UserInfo, UserViewHolder> {
    @Override
    public String category() {
        return null;
    }

    @Override
    public int priority() {
        return 100;
    }

    @Override
    public boolean expandable() {
        return false;
    }

    @Override
    public List<UserInfo> search(String keyword) {
        // The latch starts at one, so the first callback, success or failure, releases the wait. A
        // failed search therefore returns an empty list rather than an error.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final List<UserInfo> userInfos = new ArrayList<>();
        ChatManager.Instance().searchUser(keyword, ChatManager.SearchUserType.General, 0, new SearchUserCallback() {
            @Override
            public void onSuccess(List<UserInfo> list) {
                // The list is filled on the callback's thread; the countDown/await pairing makes
                // these additions visible to the waiting thread once await returns.
                userInfos.addAll(list);
                countDownLatch.countDown();
            }

            @Override
            public void onFail(int errorCode) {
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // On interruption the list is returned as it stands, possibly empty, and the thread
            // keeps its interrupt.
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return userInfos;
    }

    @Override
    public void onBind(Fragment fragment, UserViewHolder holder, UserInfo userInfo) {
        holder.onBind(new UIUserInfo(userInfo));
    }

    @Override
    public void onClick(Fragment fragment, UserViewHolder holder, View view, UserInfo userInfo) {
        Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
        // The user travels under the key "userInfo", so the opened screen must read the same key.
        intent.putExtra("userInfo", userInfo);
        fragment.startActivity(intent);
    }

    @Override
    public int getViewType(UserInfo userInfo) {
        // Every user gets the same view type, the layout id itself.
        return R.layout.contact_item_contact;
    }

    @Override
    public UserViewHolder onCreateViewHolder(Fragment fragment, @NonNull ViewGroup parent, int viewType) {
        // onCreateViewHolder ignores viewType and always inflates this one layout. Inflating
        // against the parent without attaching applies its layout params but leaves adding the
        // view to the caller.
        View contentView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.contact_item_contact, parent, false);
        return new UserViewHolder(fragment, null, contentView);
    }
}
