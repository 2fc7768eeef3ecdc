/*
 * Stand-in for the chat SDK's (cn.wildfirechat) text message content, which is not served.
 */
package cn.wildfirechat.message;

/** A text message. */
public class TextMessageContent extends MessageContent {
    private String content;

    public TextMessageContent(String content) {
        this.content = content;
    }

    @Override
    public String digest(Message message) {
        return content;
    }
}
