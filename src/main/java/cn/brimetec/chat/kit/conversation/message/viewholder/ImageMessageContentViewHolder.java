/*
 * Draws an ImageMessageContent into the shared media layout with Glide, taking the first source
 * that exists: thumbnail file, then local file, then remoteUrl. A tap opens the full-screen
 * preview with the full image (local file, else remoteUrl) and a thumbnail path. When no thumbnail
 * file exists, that same image address is passed as the thumbnail.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;

import com.wjsm.chat.R;

/**
 * A picture bubble (the sender's own file while it has it); a tap shows the picture full screen.
 */
@MessageContentType(ImageMessageContent.class)
public class ImageMessageContentViewHolder extends MessageContentViewHolder {

    private final ImageView imageView;

    public ImageMessageContentViewHolder(View itemView) {
        super(itemView, R.layout.chat_content_media);
        imageView = itemView.findViewById(R.id.chat_content_image);
    }

    @Override
    protected void onBind(Message message) {
        ImageMessageContent content = (ImageMessageContent) message.content;
        // Local files win over the network address. A sender who still has the thumbnail sees
        // thumbnailPath; a receiver with neither file loads remoteUrl.
        String source = FileUtils.exists(content.thumbnailPath) ? content.thumbnailPath
                : FileUtils.exists(content.localPath) ? content.localPath : content.remoteUrl;
        // Setting the colour as both placeholder and error image keeps a recycled row from showing
        // the previous picture while loading or after a failed load.
        Glide.with(itemView).load(source).apply(new RequestOptions().centerCrop().placeholder(R.color.app_color_line).error(R.color.app_color_line)).into(imageView);
    }

    @Override
    protected void onContentClick(Message message) {
        ImageMessageContent content = (ImageMessageContent) message.content;
        String url = FileUtils.exists(content.localPath) ? content.localPath : content.remoteUrl;
        // The second argument falls back to the full image address when there is no thumbnail file
        // on disk.
        AppActivityManager.toMMPreviewActivity(itemView.getContext(), url, FileUtils.exists(content.thumbnailPath) ? content.thumbnailPath : url);
    }
}
