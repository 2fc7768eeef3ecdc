package com.wjsm.jump;

import cn.brimetec.chat.app.service.ChatService;

/**
 * Locates the services that other modules of the app reach through it.
 */
public class JumpServiceFactory {

    private static final JumpServiceFactory INSTANCE = new JumpServiceFactory();

    private ChatService chatService;

    public static JumpServiceFactory getInstance() {
        return INSTANCE;
    }

    public void setChatService(ChatService chatService) {
        this.chatService = chatService;
    }
}
