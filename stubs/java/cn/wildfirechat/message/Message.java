/*
 * Stand-in for the chat SDK's (cn.wildfirechat) message, which is not served.
 */
package cn.wildfirechat.message;

import cn.wildfirechat.model.Conversation;

/** A chat message. Ids are the server's; a message being sent has 0 until the server takes it. */
public class Message {
    public long messageId;
    public long messageUid;
    public Conversation conversation;
    public String sender;
    public MessageContent content;
    public MessageDirection direction;
    public long serverTime;
}
