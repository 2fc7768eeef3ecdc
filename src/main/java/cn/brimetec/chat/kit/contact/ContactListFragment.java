/*
 * Extends the contact list with one header holding the unread friend-request state and one footer
 * with the contact count. Tapping a contact opens FriendInfoActivity with their UserInfo under
 * "userInfo". The header's value is refreshed at creation, on each friend-request update from the
 * view model, and on every resume.
 */
package cn.brimetec.chat.kit.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.contact.model.ContactCountFooterValue;
import cn.brimetec.chat.kit.contact.model.FriendRequestValue;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.brimetec.chat.kit.contact.newfriend.FriendInfoActivity;
import cn.brimetec.chat.kit.contact.viewholder.footer.ContactCountViewHolder;
import cn.brimetec.chat.kit.contact.viewholder.header.ContactHeaderViewHolder;
import cn.wildfirechat.remote.ChatManager;

/**
 * Contacts tab of MainActivity: search header with the new-friend badge, my friends, and their count.
 */
public class ContactListFragment extends BaseUserListFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Headers are added after super.onCreateView has created userListAdapter. This header
        // becomes header index 0, the index that updateHeader uses below.
        userListAdapter.addHeaderViewHolder(ContactHeaderViewHolder.class, new FriendRequestValue(ChatManager.Instance().getUnreadFriendRequestStatus()));
        userListAdapter.addFooterViewHolder(ContactCountViewHolder.class, new ContactCountFooterValue());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactViewModel.friendRequestUpdatedLiveData().observe(getViewLifecycleOwner(),
                count -> userListAdapter.updateHeader(0, new FriendRequestValue(count)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the unread status from ChatManager, so the badge reflects changes made while
        // the fragment was in the background.
        userListAdapter.updateHeader(0, new FriendRequestValue(ChatManager.Instance().getUnreadFriendRequestStatus()));
    }

    @Override
    protected void onUserClick(UIUserInfo userInfo) {
        Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
        intent.putExtra("userInfo", userInfo.getUserInfo());
        startActivity(intent);
    }
}
