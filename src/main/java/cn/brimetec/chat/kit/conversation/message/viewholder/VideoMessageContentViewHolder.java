/*
 * Shows a VideoMessageContent in the shared media layout with the play mark turned on, loading a
 * frame through Glide. A tap wraps the same source in one MediaEntry and opens MMPreviewActivity
 * on it. Both the bubble and the player take their address from source, which prefers the local
 * file when it exists and otherwise uses remoteUrl, so they always agree.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cn.brimetec.chat.kit.mm.MMPreviewActivity;
import cn.brimetec.chat.kit.mm.MediaEntry;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.VideoMessageContent;

import com.wjsm.chat.R;

import java.util.Collections;

/**
 * A video bubble: a frame of the video with a play mark; a tap plays it full screen.
 */
@MessageContentType(VideoMessageContent.class)
public class VideoMessageContentViewHolder extends MessageContentViewHolder {

    private final ImageView imageView;

    public VideoMessageContentViewHolder(View itemView) {
        super(itemView, R.layout.chat_content_media);
        imageView = itemView.findViewById(R.id.chat_content_image);
        // The play mark is shown once, in the constructor, since this holder class is bound only
        // to video messages.
        itemView.findViewById(R.id.chat_content_play).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBind(Message message) {
        // Glide draws a frame from the video file or address. The line colour covers loading and
        // failure so recycled rows show no stale frame.
        Glide.with(itemView).load(source((VideoMessageContent) message.content))
                .apply(new RequestOptions().centerCrop().placeholder(R.color.app_color_line).error(R.color.app_color_line)).into(imageView);
    }

    @Override
    protected void onContentClick(Message message) {
        MediaEntry entry = new MediaEntry();
        entry.setType(1);
        entry.setMediaUrl(source((VideoMessageContent) message.content));
        MMPreviewActivity.startActivity(itemView.getContext(), Collections.singletonList(entry), 0, 1);
    }

    private static String source(VideoMessageContent content) {
        // A local file that exists wins over remoteUrl, which avoids a download for the sender's
        // own video.
        return FileUtils.exists(content.localPath) ? content.localPath : content.remoteUrl;
    }
}
