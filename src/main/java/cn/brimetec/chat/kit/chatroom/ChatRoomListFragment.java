/*
 * Lists three fixed chat room entries. Tapping one opens a ChatRoom conversation whose target id
 * is the tapped view's tag.
 */
package cn.brimetec.chat.kit.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;

import com.wjsm.chat.R;

/**
 * List of the chat rooms; a tap opens the room's conversation (room id = the tapped view's tag).
 */
public class ChatRoomListFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_extras_chatroom_list_fragment, container, false);
        // The unbinder is kept so onDestroyView can release the bound views, since the fragment
        // can outlive its view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick({R.id.chatRoomTextView_0, R.id.chatRoomTextView_1, R.id.chatRoomTextView_2})
    void joinChatRoom(View clicked) {
        Intent intent = new Intent(getActivity(), ConversationActivity.class);
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.ChatRoom, (String) clicked.getTag(), 0));
        startActivity(intent);
    }
}
