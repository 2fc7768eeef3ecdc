package cn.brimetec.chat.kit.conversation;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.conversation.ext.core.ConversationExtension;
import cn.brimetec.chat.kit.conversation.message.MessageAdapter;
import cn.brimetec.chat.kit.conversation.message.MessageViewModel;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnUserInfoUpdateListener;

import com.wjsm.chat.R;

import java.util.List;

/**
 * One-to-one chat (extra "conversation"): the messages, older ones paged in when scrolled to the
 * top, an input box with a send button and the "+" panel of input extensions. Opening it marks the
 * chat read and keeps the other user's uid as SP "touid".
 */
public class ConversationActivity extends WfcBaseActivity implements OnReceiveMessageListener, OnUserInfoUpdateListener {

    private static final int PAGE_SIZE = 20;
    private static final long TYPING_SHOWN_MS = 5000;

    private Conversation conversation;
    private MessageViewModel messageViewModel;
    private ConversationExtension extension;
    private MessageAdapter adapter;
    private RecyclerView recyclerView;
    private EditText inputEditText;
    private boolean loading;
    private boolean hasMore = true;
    private boolean resumed;
    private final Runnable showTitle = this::showTitle;
    private final Observer<Message> messageObserver = this::onMessage;
    private final Observer<Message> sendResultObserver = this::onSendResult;

    @Override
    protected void beforeViews() {
        conversation = getIntent().getParcelableExtra("conversation");
    }

    @Override
    protected int contentLayout() {
        return R.layout.chat_conversation_activity;
    }

    @Override
    protected int menu() {
        return R.menu.chat_conversation;
    }

    @Override
    protected void afterViews() {
        showTitle();
        SPConfig.setValue("touid", conversation.target);

        adapter = new MessageAdapter();
        recyclerView = findViewById(R.id.chat_rv_messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    extension.onListScroll();
                    hideInputMethod();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy < 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                    loadOlderMessages();
                }
            }
        });

        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        messageViewModel.messageLiveData().observeForever(messageObserver);
        messageViewModel.sendResultLiveData().observeForever(sendResultObserver);
        extension = new ConversationExtension(this, findViewById(R.id.chat_ext_panel), conversation, messageViewModel);

        inputEditText = findViewById(R.id.chat_et_input);
        inputEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) extension.reset();
        });
        findViewById(R.id.chat_btn_ext).setOnClickListener(v -> {
            hideInputMethod();
            extension.toggle();
        });
        findViewById(R.id.chat_btn_send).setOnClickListener(v -> sendText());

        ChatManager.Instance().addOnReceiveMessageListener(this);
        ChatManager.Instance().addOnUserInfoUpdateListener(this);
        loadOlderMessages();
    }

    private void showTitle() {
        setHeaderTitle(ChatManager.Instance().getUserDisplayName(conversation.target));
    }

    /** The newest page first, then one older page each time the list reaches its top. */
    private void loadOlderMessages() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        long before = adapter.oldestMessageId();
        ChatManager.Instance().getWorkHandler().post(() -> {
            List<Message> older = ChatManager.Instance().getMessages(conversation, before, PAGE_SIZE);
            UIUtils.postTaskSafely(() -> {
                if (isDestroyed()) return;
                loading = false;
                hasMore = older.size() == PAGE_SIZE;
                adapter.addOlder(older);
                if (before == 0) scrollToBottom();
            });
        });
    }

    private void sendText() {
        String text = inputEditText.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        messageViewModel.sendMessage(conversation, new TextMessageContent(text));
        inputEditText.setText("");
    }

    private void onMessage(Message message) {
        if (conversation.equals(message.conversation)) {
            adapter.add(message);
            scrollToBottom();
        }
    }

    private void onSendResult(Message message) {
        if (message.messageUid == 0) {
            adapter.remove(message);
            UIUtils.showToast("消息发送失败");
        } else {
            adapter.update(message);
        }
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        boolean received = false;
        for (Message message : messages) {
            if (!conversation.equals(message.conversation)) continue;
            if (message.content instanceof TypingMessageContent) {
                setHeaderTitle("对方正在输入...");
                UIUtils.getMainThreadHandler().removeCallbacks(showTitle);
                UIUtils.getMainThreadHandler().postDelayed(showTitle, TYPING_SHOWN_MS);
            } else {
                adapter.add(message);
                received = true;
            }
        }
        if (received) {
            showTitle();
            scrollToBottom();
            if (resumed) ChatManager.Instance().clearUnreadStatus(conversation);
        }
    }

    @Override
    public void onUserInfoUpdate(List<UserInfo> userInfos) {
        showTitle();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        ChatManager.Instance().clearUnreadStatus(conversation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.chat_menu_info) {
            Intent intent = new Intent(this, SingleConversationInfoActivity.class);
            intent.putExtra("conversation", conversation);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (extension.isShowing()) {
            extension.reset();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        UIUtils.getMainThreadHandler().removeCallbacks(showTitle);
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        ChatManager.Instance().removeOnUserInfoUpdateListener(this);
        if (messageViewModel != null) {
            messageViewModel.messageLiveData().removeObserver(messageObserver);
            messageViewModel.sendResultLiveData().removeObserver(sendResultObserver);
        }
        super.onDestroy();
    }
}
