/*
 * Stand-in for the chat SDK's (cn.wildfirechat) profile change entry, which is not served.
 */
package cn.wildfirechat.model;

/** One change of the signed-in user's profile. */
public class ModifyMyInfoEntry {
    public ModifyMyInfoType type;
    public String value;

    public ModifyMyInfoEntry(ModifyMyInfoType type, String value) {
        this.type = type;
        this.value = value;
    }
}
