/*
 * Stand-in for the chat SDK's (cn.wildfirechat) message content base, which is not served. Contents
 * travel to the stand-in server as JSON: their fields plus "type".
 */
package cn.wildfirechat.message;

/** What a message carries. */
public abstract class MessageContent {

    /** A one-line summary for lists and notices. */
    public abstract String digest(Message message);
}
