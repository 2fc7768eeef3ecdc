/*
 * Stand-in for the chat SDK's (cn.wildfirechat) OnReceiveMessageListener, which is not served.
 */
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;
import java.util.List;

/** Told (on the main thread) of new messages. */
public interface OnReceiveMessageListener {
    void onReceiveMessage(List<Message> messages, boolean hasMore);
}
