/*
 * Maps content classes to holder classes and turns holder classes into RecyclerView view types. A
 * view type is the holder class's index in viewTypes, so getViewType and createViewHolder must go
 * through this one singleton. createViewHolder inflates the common row and calls the holder's
 * public (View) constructor by reflection. Contents with no registered holder get the text
 * holder's view type.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.wildfirechat.message.MessageContent;

import com.wjsm.chat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which holder shows which message content. A holder is a {@link MessageContentViewHolder} marked
 * with {@link MessageContentType} and with a public (View) constructor. Contents without a holder
 * show as text.
 */
public class MessageViewHolderManager {

    private static final MessageViewHolderManager INSTANCE = new MessageViewHolderManager();

    private final Map<Class<? extends MessageContent>, Class<? extends MessageContentViewHolder>> holders = new HashMap<>();
    private final List<Class<? extends MessageContentViewHolder>> viewTypes = new ArrayList<>();

    /**
     * Registration order fixes the view type numbers: text 0, image 1, video 2, file 3.
     */
    private MessageViewHolderManager() {
        registerMessageViewHolder(TextMessageContentViewHolder.class);
        registerMessageViewHolder(ImageMessageContentViewHolder.class);
        registerMessageViewHolder(VideoMessageContentViewHolder.class);
        registerMessageViewHolder(FileMessageContentViewHolder.class);
    }

    public static MessageViewHolderManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void registerMessageViewHolder(Class<?> holderClass) {
        MessageContentType type = holderClass.getAnnotation(MessageContentType.class);
        // Both the annotation and the subclass relation are checked before the unchecked cast
        // below; a class failing either check is rejected.
        if (type == null || !MessageContentViewHolder.class.isAssignableFrom(holderClass)) {
            throw new IllegalArgumentException(holderClass + " is not a message holder marked with @MessageContentType");
        }
        Class<? extends MessageContentViewHolder> holder = (Class<? extends MessageContentViewHolder>) holderClass;
        // Registering a second holder for the same content class replaces the first in the map. A
        // holder class keeps its first index, so view type numbers never shift.
        holders.put(type.value(), holder);
        if (!viewTypes.contains(holder)) viewTypes.add(holder);
    }

    public int getViewType(MessageContent content) {
        Class<? extends MessageContentViewHolder> holder = holders.get(content.getClass());
        // Only the exact content class is looked up. A LocationMessageContent, which has no holder
        // here, gets the text holder's index 0.
        return viewTypes.indexOf(holder != null ? holder : TextMessageContentViewHolder.class);
    }

    public MessageContentViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_message, parent, false);
        try {
            // getConstructor finds only public constructors. A missing or throwing constructor
            // surfaces as an IllegalStateException.
            return viewTypes.get(viewType).getConstructor(View.class).newInstance(itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
