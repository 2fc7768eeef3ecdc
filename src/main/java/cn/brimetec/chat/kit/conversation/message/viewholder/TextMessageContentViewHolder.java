package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;

import com.wjsm.chat.R;

/**
 * A text bubble; also shows the summary of contents that have no holder of their own.
 */
@MessageContentType(TextMessageContent.class)
public class TextMessageContentViewHolder extends MessageContentViewHolder {

    private final TextView textView;

    public TextMessageContentViewHolder(View itemView) {
        super(itemView, R.layout.chat_content_text);
        textView = itemView.findViewById(R.id.chat_content_text);
    }

    @Override
    protected void onBind(Message message) {
        textView.setText(message.content.digest(message));
    }
}
