/*
 * Stand-in for the chat SDK's (cn.wildfirechat) media message content base, which is not served.
 */
package cn.wildfirechat.message;

/**
 * A message carrying a file: the sender's local file is uploaded to the server's file storage
 * before the message goes out; receivers use {@link #remoteUrl}.
 */
public abstract class MediaMessageContent extends MessageContent {
    /** The sender's file; never sent. */
    public transient String localPath;
    public String remoteUrl;
}
