/*
 * Stand-in for the chat SDK's (cn.wildfirechat) profile field names, which are not served.
 */
package cn.wildfirechat.model;

/** The profile field a {@link ModifyMyInfoEntry} changes. */
public enum ModifyMyInfoType {
    Modify_DisplayName, Modify_Portrait, Modify_Gender, Modify_Address, Modify_Extra
}
