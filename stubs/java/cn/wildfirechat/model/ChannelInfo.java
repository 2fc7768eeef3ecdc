/*
 * Stand-in for the chat SDK's (cn.wildfirechat) channel model, which is not served.
 */
package cn.wildfirechat.model;

/** A channel. */
public class ChannelInfo {
    public String channelId;
    public String name;
    public String portrait;
}
