package cn.brimetec.chat.kit.conversation.message;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.conversation.message.viewholder.MessageContentViewHolder;
import cn.brimetec.chat.kit.conversation.message.viewholder.MessageViewHolderManager;
import cn.wildfirechat.message.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a chat, oldest first, each shown by the holder registered for its content.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageContentViewHolder> {

    private final List<Message> messages = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        return MessageViewHolderManager.getInstance().getViewType(messages.get(position).content);
    }

    @NonNull
    @Override
    public MessageContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageViewHolderManager.getInstance().createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageContentViewHolder holder, int position) {
        holder.bind(messages.get(position), position > 0 ? messages.get(position - 1) : null);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void add(Message message) {
        if (!contains(message)) {
            messages.add(message);
            notifyItemInserted(messages.size() - 1);
        }
    }

    /** Puts a page of older messages on top. */
    public void addOlder(List<Message> older) {
        List<Message> fresh = new ArrayList<>();
        for (Message message : older) {
            if (!contains(message)) fresh.add(message);
        }
        messages.addAll(0, fresh);
        notifyItemRangeInserted(0, fresh.size());
        if (!fresh.isEmpty() && messages.size() > fresh.size()) notifyItemChanged(fresh.size());
    }

    public void update(Message message) {
        int index = messages.indexOf(message);
        if (index >= 0) notifyItemChanged(index);
    }

    public void remove(Message message) {
        int index = messages.indexOf(message);
        if (index >= 0) {
            messages.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** Id of the oldest message the server has, 0 when none. */
    public long oldestMessageId() {
        for (Message message : messages) {
            if (message.messageId > 0) return message.messageId;
        }
        return 0;
    }

    private boolean contains(Message message) {
        if (message.messageUid == 0) return messages.contains(message);
        for (Message m : messages) {
            if (m.messageUid == message.messageUid) return true;
        }
        return false;
    }
}
