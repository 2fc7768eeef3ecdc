/*
 * Exposes the app's custom permission names as string constants, grouped in a nested permission
 * class.
 */
package cn.wildfirechat.chat;

public final class Manifest { 
  public final static class permission {
    /**
     * Each value is a full permission name under the application package prefix, with MESSAGE
     * using an extra push segment.
     */
    public static final String C2D_MESSAGE = "com.wjsm.chat.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.wjsm.chat.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.wjsm.chat.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.wjsm.chat.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.wjsm.chat.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.wjsm.chat.permission.PUSH_WRITE_PROVIDER";
  }
}
