package cn.brimetec.chat.kit;

import cn.wildfirechat.remote.ChatManager;

/**
 * The chat client, set by {@link WfcUIKit#init}.
 */
public class ChatManagerHolder {
    public static ChatManager gChatManager;
}
