/*
 * Stand-in for the chat SDK's (cn.wildfirechat) file message content, which is not served.
 */
package cn.wildfirechat.message;

/** A file with its name and size in bytes. */
public class FileMessageContent extends MediaMessageContent {
    public String name;
    public long size;

    public FileMessageContent(String localPath, String name, long size) {
        this.localPath = localPath;
        this.name = name;
        this.size = size;
    }

    @Override
    public String digest(Message message) {
        return "[文件]" + name;
    }
}
