/*
 * Sends chat content through ChatManager and publishes each sent Message twice. It goes out once
 * right away on messageLiveData, posted to the main thread through UIUtils.postTaskSafely, and
 * once more on sendResultLiveData from the send callback. The four typed helpers build an image,
 * video, file or location content and all go through sendMessage. Typing contents are sent but
 * never published. Both streams get the same Message reference held in sent[0], so an observer can
 * match a result to the row it already shows.
 */
package cn.brimetec.chat.kit.conversation.message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.brimetec.chat.app.third.location.data.LocationData;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

import java.io.File;

/**
 * Sends the chat screen's messages (from any thread). A sent message shows on
 * {@link #messageLiveData()} at once and on {@link #sendResultLiveData()} when the server has taken
 * it (messageUid set) or it failed (messageUid 0). Typing notices show on neither. Observe both with
 * observeForever: every value counts.
 */
public class MessageViewModel extends ViewModel {

    private final MutableLiveData<Message> messageLiveData = new MutableLiveData<>();
    private final MutableLiveData<Message> sendResultLiveData = new MutableLiveData<>();

    public LiveData<Message> messageLiveData() {
        return messageLiveData;
    }

    public LiveData<Message> sendResultLiveData() {
        return sendResultLiveData;
    }

    public void sendMessage(Conversation conversation, MessageContent content) {
        // Typing notices are still sent, but this flag keeps them off both streams, so the list
        // never gets a row for them.
        boolean shown = !(content instanceof TypingMessageContent);
        // The one-element array lets the anonymous callback, which is created before sendMessage
        // returns, reach the returned Message. Anonymous classes can only capture effectively
        // final locals.
        Message[] sent = new Message[1];
        sent[0] = ChatManager.Instance().sendMessage(conversation, content, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                // messageUid and timestamp are not read here; the message itself is republished.
                // LiveData.setValue, unlike postValue, may only be called on the main thread.
                if (shown) sendResultLiveData.setValue(sent[0]);
            }

            @Override
            public void onFail(int errorCode) {
                // Failures go to the same stream as successes and errorCode is dropped, so
                // observers tell them apart from the message's own state.
                if (shown) sendResultLiveData.setValue(sent[0]);
            }
        });
        if (shown) {
            // Posted rather than set directly, so sendMessage can be called from any thread.
            UIUtils.postTaskSafely(() -> messageLiveData.setValue(sent[0]));
        }
    }

    public void sendImgMsg(Conversation conversation, File thumbFile, File imageFile) {
        // A null thumbFile gives a null thumbnail path. imageFile is dereferenced, so it must not
        // be null.
        sendMessage(conversation, new ImageMessageContent(imageFile.getAbsolutePath(), thumbFile == null ? null : thumbFile.getAbsolutePath()));
    }

    public void sendVideoMsg(Conversation conversation, File videoFile) {
        sendMessage(conversation, new VideoMessageContent(videoFile.getAbsolutePath()));
    }

    public void sendFileMsg(Conversation conversation, File file) {
        // The name and length are read from the file at send time; File.length() gives 0 for a
        // file that does not exist.
        sendMessage(conversation, new FileMessageContent(file.getAbsolutePath(), file.getName(), file.length()));
    }

    public void sendLocationMessage(Conversation conversation, LocationData locationData) {
        sendMessage(conversation, new LocationMessageContent(locationData.getPoi(), locationData.getLat(), locationData.getLng()));
    }
}
