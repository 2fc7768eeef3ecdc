/*
 * Stand-in for the chat SDK's (cn.wildfirechat) placeholder of a user the client does not know yet.
 */
package cn.wildfirechat.model;

/** A user not (yet) known to the client: only the uid is real. */
public class NullUserInfo extends UserInfo {

    public NullUserInfo(String uid) {
        this.uid = uid;
        this.name = uid;
        this.displayName = "";
    }
}
