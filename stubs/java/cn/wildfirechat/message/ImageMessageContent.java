/*
 * Stand-in for the chat SDK's (cn.wildfirechat) image message content, which is not served.
 */
package cn.wildfirechat.message;

/** A picture. */
public class ImageMessageContent extends MediaMessageContent {
    /** The sender's thumbnail file; never sent. */
    public transient String thumbnailPath;

    public ImageMessageContent(String localPath, String thumbnailPath) {
        this.localPath = localPath;
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public String digest(Message message) {
        return "[图片]";
    }
}
