/*
 * Stand-in for the chat SDK's (cn.wildfirechat) user model, which is not served; this project's
 * fork adds the business id, the password flag and the VIP type.
 */
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A chat user as the chat server describes it. */
public class UserInfo implements Parcelable {
    public String uid;
    /** The 8-digit chat number. */
    public String name;
    public String displayName;
    public String portrait;
    /** Area JSON {"province":{...},"city":{...}}. */
    public String address;
    /** Signature. */
    public String extra;
    public String friendAlias;
    /** Business user id (fork). */
    public String id;
    /** 0 男, 1 女. */
    public int gender;
    /** 3 = service account. */
    public int type;
    /** 0 = no password set yet (fork). */
    public int passflag;
    /** 0..3 VIP level (fork). */
    public int viptype;

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        displayName = in.readString();
        portrait = in.readString();
        address = in.readString();
        extra = in.readString();
        friendAlias = in.readString();
        id = in.readString();
        gender = in.readInt();
        type = in.readInt();
        passflag = in.readInt();
        viptype = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(portrait);
        dest.writeString(address);
        dest.writeString(extra);
        dest.writeString(friendAlias);
        dest.writeString(id);
        dest.writeInt(gender);
        dest.writeInt(type);
        dest.writeInt(passflag);
        dest.writeInt(viptype);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
