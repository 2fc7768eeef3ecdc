/*
 * Stand-in for the chat SDK's (cn.wildfirechat) video message content, which is not served.
 */
package cn.wildfirechat.message;

/** A video. */
public class VideoMessageContent extends MediaMessageContent {

    public VideoMessageContent(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String digest(Message message) {
        return "[视频]";
    }
}
