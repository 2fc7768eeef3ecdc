package com.wjsm.jump;

import cn.brimetec.chat.app.service.ChatService;

/**
 * Takes the services that other modules of the app would reach through it; none is read back.
 */
public class JumpServiceFactory {

    private static final JumpServiceFactory INSTANCE = new JumpServiceFactory();

    public static JumpServiceFactory getInstance() {
        return INSTANCE;
    }

    public void setChatService(ChatService chatService) {
    }
}
