package cn.brimetec.chat.app.service;

/**
 * The chat module's service, registered with JumpServiceFactory.
 */
public class ChatService {
}
