/*
 * Lists single-chat conversations with a RecyclerView whose adapter holds the list last read from
 * ChatManager. refresh reloads the whole list and toggles the empty text. It runs on resume and
 * when a listener reports non-typing messages, profile or friend-list changes, or a completed
 * connection. Listeners live from onCreateView to onDestroyView, matching the views refresh
 * touches. A tap on a row opens ConversationActivity with the row's Conversation as extra
 * "conversation".
 */
package cn.brimetec.chat.kit.conversationlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;
import cn.wildfirechat.remote.OnFriendUpdateListener;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnUserInfoUpdateListener;

import com.wjsm.chat.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The main screen's chat tab: one row per conversation (portrait, name, last message, time, unread
 * count), sticky ones first; a tap opens the chat. Refreshed on new messages and profile changes.
 */
public class ConversationListFragment extends BaseFragment implements OnReceiveMessageListener,
        OnUserInfoUpdateListener, OnFriendUpdateListener, OnConnectionStatusChangeListener {

    /**
     * The adapter is created with the fragment; each refresh replaces its list rather than editing
     * it.
     */
    private final ConversationAdapter adapter = new ConversationAdapter();
    private TextView emptyTextView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_conversation_list_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.chat_rv_conversations);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        emptyTextView = view.findViewById(R.id.chat_tv_empty);
        ChatManager chatManager = ChatManager.Instance();
        // Registered with the view rather than the fragment, so they pair with the removal in
        // onDestroyView; refresh uses emptyTextView, which exists only while the view does.
        chatManager.addOnReceiveMessageListener(this);
        chatManager.addOnUserInfoUpdateListener(this);
        chatManager.addFriendUpdateListener(this);
        chatManager.addOnConnectionStatusChangeListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads each time the tab resumes, for example after returning from a chat
        // whose unread count changed.
        refresh();
    }

    @Override
    public void onDestroyView() {
        ChatManager chatManager = ChatManager.Instance();
        // Every listener added in onCreateView is removed here, so ChatManager stops calling into
        // a fragment whose views are gone.
        chatManager.removeOnReceiveMessageListener(this);
        chatManager.removeOnUserInfoUpdateListener(this);
        chatManager.removeFriendUpdateListener(this);
        chatManager.removeOnConnectionStatusChangeListener(this);
        super.onDestroyView();
    }

    private void refresh() {
        // Only Single conversations are requested, so group chats never appear in this list.
        adapter.conversations = ChatManager.Instance().getConversationList(
                Collections.singletonList(Conversation.ConversationType.Single), Collections.singletonList(0));
        // The whole data set is redrawn because the new list is not compared with the old one.
        adapter.notifyDataSetChanged();
        emptyTextView.setVisibility(adapter.conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        // One refresh per batch: the loop stops at the first message that is not a typing notice.
        // A batch of typing notices only changes nothing.
        for (Message message : messages) {
            if (!(message.content instanceof TypingMessageContent)) {
                refresh();
                return;
            }
        }
    }

    @Override
    public void onUserInfoUpdate(List<UserInfo> userInfos) {
        refresh();
    }

    @Override
    public void onFriendListUpdate(List<String> updateFriendList) {
        refresh();
    }

    /**
     * Friend requests change no row, so this callback is left empty.
     */
    @Override
    public void onFriendRequestUpdate(List<String> newRequests) {
    }

    @Override
    public void onConnectionStatusChange(int status) {
        // Other status values leave the list as it is.
        if (status == ConnectionStatus.ConnectionStatusConnected) {
            refresh();
        }
    }

    static class ConversationAdapter extends RecyclerView.Adapter<ConversationViewHolder> {
        /**
         * Package-visible so refresh can swap the list in. It starts empty so getItemCount returns
         * 0 before the first refresh.
         */
        List<ConversationInfo> conversations = new ArrayList<>();

        @NonNull
        @Override
        public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConversationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) {
            holder.bind(conversations.get(position));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }

    static class ConversationViewHolder extends RecyclerView.ViewHolder {
        private final ImageView portraitImageView;
        private final TextView titleTextView;
        private final TextView digestTextView;
        private final TextView timeTextView;
        private final TextView unreadTextView;
        /**
         * Set by bind, so the click listener, made once in the constructor, opens the conversation
         * the row shows now.
         */
        private ConversationInfo info;

        ConversationViewHolder(View itemView) {
            super(itemView);
            portraitImageView = itemView.findViewById(R.id.chat_conv_portrait);
            titleTextView = itemView.findViewById(R.id.chat_conv_title);
            digestTextView = itemView.findViewById(R.id.chat_conv_digest);
            timeTextView = itemView.findViewById(R.id.chat_conv_time);
            unreadTextView = itemView.findViewById(R.id.chat_conv_unread);
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), ConversationActivity.class);
                intent.putExtra("conversation", info.conversation);
                v.getContext().startActivity(intent);
            });
        }

        void bind(ConversationInfo info) {
            this.info = info;
            // Title and portrait come from the conversation's target user, since only single chats
            // are listed.
            UserInfo user = ChatManager.Instance().getUserInfo(info.conversation.target, false);
            titleTextView.setText(ChatManager.Instance().getUserDisplayName(user));
            Glide.with(itemView).load(user.portrait)
                    .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.avatar_def).error(R.mipmap.avatar_def))
                    .into(portraitImageView);
            Message last = info.lastMessage;
            // A conversation without a last message shows an empty digest.
            digestTextView.setText(last == null ? "" : last.content.digest(last));
            // Today's conversations show hours and minutes; older ones show month and day.
            timeTextView.setText(new SimpleDateFormat(DateUtils.isToday(info.timestamp) ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(info.timestamp)));
            unreadTextView.setVisibility(info.unreadCount > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 show as "99+", and a count of 0 hides the badge.
            unreadTextView.setText(info.unreadCount > 99 ? "99+" : String.valueOf(info.unreadCount));
            // Sticky conversations get the line colour. Every bind sets one of the two colours, so
            // recycled rows never keep the other's background.
            itemView.setBackgroundResource(info.isTop ? R.color.app_color_line : R.color.app_color_white);
        }
    }
}
