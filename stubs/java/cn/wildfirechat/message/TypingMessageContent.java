/*
 * Stand-in for the chat SDK's (cn.wildfirechat) typing notice, which is not served. The server
 * passes it on without storing it.
 */
package cn.wildfirechat.message;

/** "The other side is busy with input": 2 camera/album, 3 location, 4 file. */
public class TypingMessageContent extends MessageContent {
    private int type;

    public TypingMessageContent(int type) {
        this.type = type;
    }

    @Override
    public String digest(Message message) {
        return "";
    }
}
