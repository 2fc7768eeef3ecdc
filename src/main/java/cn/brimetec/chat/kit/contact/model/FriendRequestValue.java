package cn.brimetec.chat.kit.contact.model;

/**
 * Header value carrying the number of unread friend requests.
 */
public class FriendRequestValue extends HeaderValue {
    private final int unreadCount;

    public FriendRequestValue(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
