/*
 * Stand-in for the chat SDK's (cn.wildfirechat) conversation state, which is not served.
 */
package cn.wildfirechat.model;

import cn.wildfirechat.message.Message;

/** A conversation of the signed-in user: its last message, unread count and flags. */
public class ConversationInfo {
    public Conversation conversation;
    public Message lastMessage;
    public long timestamp;
    public int unreadCount;
    public boolean isTop;
    public boolean isSilent;
}
