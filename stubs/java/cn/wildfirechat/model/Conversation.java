/*
 * Stand-in for the chat SDK's (cn.wildfirechat) conversation key, which is not served.
 */
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A conversation: its type, its target (the other user's uid for Single) and its line. */
public class Conversation implements Parcelable {

    public enum ConversationType {Single, Group, ChatRoom, Channel}

    public ConversationType type;
    public String target;
    public int line;

    public Conversation(ConversationType type, String target, int line) {
        this.type = type;
        this.target = target;
        this.line = line;
    }

    protected Conversation(Parcel in) {
        type = ConversationType.values()[in.readInt()];
        target = in.readString();
        line = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeString(target);
        dest.writeInt(line);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Conversation)) return false;
        Conversation c = (Conversation) o;
        return type == c.type && line == c.line && (target == null ? c.target == null : target.equals(c.target));
    }

    @Override
    public int hashCode() {
        return (type.ordinal() * 31 + (target == null ? 0 : target.hashCode())) * 31 + line;
    }
}
