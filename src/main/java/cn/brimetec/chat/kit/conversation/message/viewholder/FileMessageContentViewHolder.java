/*
 * Shows a FileMessageContent as a card: the shared card layout with a fixed file icon, the
 * content's name as title and its size as description. A tap hands remoteUrl to whichever app
 * handles ACTION_VIEW for it, and shows a toast when no app does.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.Message;

import com.wjsm.chat.R;

/**
 * A file bubble: name and size; a tap opens the file's address with an app that can take it.
 */
@MessageContentType(FileMessageContent.class)
public class FileMessageContentViewHolder extends MessageContentViewHolder {

    private final TextView titleTextView;
    private final TextView descTextView;

    public FileMessageContentViewHolder(View itemView) {
        super(itemView, R.layout.chat_content_card);
        ((ImageView) itemView.findViewById(R.id.chat_card_icon)).setImageResource(R.mipmap.ic_func_file);
        titleTextView = itemView.findViewById(R.id.chat_card_title);
        descTextView = itemView.findViewById(R.id.chat_card_desc);
    }

    @Override
    protected void onBind(Message message) {
        FileMessageContent content = (FileMessageContent) message.content;
        titleTextView.setText(content.name);
        // formatFileSize turns the byte count into a short locale-aware size string; for example,
        // 2048 bytes shows as roughly 2 kB in the context's units.
        descTextView.setText(Formatter.formatFileSize(itemView.getContext(), content.size));
    }

    @Override
    protected void onContentClick(Message message) {
        String url = ((FileMessageContent) message.content).remoteUrl;
        // Without a remote address there is nothing to open, so the tap does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException is caught so that a file type with no viewer app shows a
            // toast instead of crashing the screen.
            UIUtils.showToast("没有可以打开该文件的应用");
        }
    }
}
