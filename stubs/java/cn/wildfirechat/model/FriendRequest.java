/*
 * Stand-in for the chat SDK's (cn.wildfirechat) friend request model, which is not served.
 */
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A friend request between the signed-in user and {@link #target}. */
public class FriendRequest implements Parcelable {
    /** Received by the signed-in user. */
    public static final int DIRECTION_RECEIVE = 1;

    /** The other user's uid. */
    public String target;
    public String reason;
    /** 0 pending, 1 accepted, 2 refused. */
    public int status;
    public int direction;
    /** 0 unread, 1 read (incoming requests). */
    public int readStatus;
    public long timestamp;

    public FriendRequest() {
    }

    protected FriendRequest(Parcel in) {
        target = in.readString();
        reason = in.readString();
        status = in.readInt();
        direction = in.readInt();
        readStatus = in.readInt();
        timestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(target);
        dest.writeString(reason);
        dest.writeInt(status);
        dest.writeInt(direction);
        dest.writeInt(readStatus);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FriendRequest> CREATOR = new Creator<FriendRequest>() {
        @Override
        public FriendRequest createFromParcel(Parcel in) {
            return new FriendRequest(in);
        }

        @Override
        public FriendRequest[] newArray(int size) {
            return new FriendRequest[size];
        }
    };
}
