/*
 * A plain holder for one friend request's details: the requester's profile, the lists of current
 * and earlier request messages, and a source code. It has only getters, so nothing in it changes
 * its fields once the object exists. The nested RequestUser holds the requester's display fields
 * in the same read-only form.
 */
package cn.brimetec.chat.kit.contact.model;

import java.util.List;

/**
 * A friend request's details: the requester, today's and earlier messages, and its source (1
 * search, 2 scan).
 */
public class FriendRequestModel {
    private RequestUser user;
    private List<String> nowReq;
    /**
     * Earlier request messages, kept apart from the current ones in nowReq.
     */
    private List<String> beforReq;
    /**
     * The source code documented above; other values are not handled here.
     */
    private int type;

    public RequestUser getUser() {
        return user;
    }

    public List<String> getNowReq() {
        return nowReq;
    }

    public List<String> getBeforReq() {
        return beforReq;
    }

    public int getType() {
        return type;
    }

    /**
     * The requester's profile.
     */
    public static class RequestUser {
        private String displayName;
        private String portrait;
        private String name;
        private String address;
        private String extra;

        public String getDisplayName() {
            return displayName;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getExtra() {
            return extra;
        }
    }
}
