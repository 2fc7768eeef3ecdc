/*
 * Intent action strings, shared as interface constants, naming the main, conversation, contact,
 * web view, single VoIP, user info and group info targets.
 */
package cn.brimetec.chat.kit;

public interface WfcIntent {
    String ACTION_MAIN = "com.wjsm.chat.main";
    String ACTION_CONVERSATION = "com.wjsm.chat.conversation";
    String ACTION_CONTACT = "com.wjsm.chat.contact";
    String ACTION_VIEW = "com.wjsm.chat.webview";
    String ACTION_VOIP_SINGLE = "com.wjsm.chat.kit.voip.single";
    String ACTION_USER_INFO = "com.wjsm.chat.user.info";
    String ACTION_GROUP_INFO = "com.wjsm.chat.group.info";
}
