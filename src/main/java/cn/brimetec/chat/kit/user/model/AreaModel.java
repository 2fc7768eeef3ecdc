/*
 * Immutable area record of a parent code, a code and a name, passed between activities as a
 * Parcelable.
 */
package cn.brimetec.chat.kit.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chosen area (city) passed back from the city list to the province list.
 */
public class AreaModel implements Parcelable {
    private final String parentCode;
    private final String pcode;
    private final String pname;

    public AreaModel(String parentCode, String pcode, String pname) {
        this.parentCode = parentCode;
        this.pcode = pcode;
        this.pname = pname;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getPcode() {
        return pcode;
    }

    public String getPname() {
        return pname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in CREATOR, parentCode then pcode then pname;
        // changing one side alone swaps fields on arrival.
        dest.writeString(parentCode);
        dest.writeString(pcode);
        dest.writeString(pname);
    }

    public static final Creator<AreaModel> CREATOR = new Creator<AreaModel>() {
        @Override
        public AreaModel createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads land in the constructor's
            // parameters in write order.
            return new AreaModel(in.readString(), in.readString(), in.readString());
        }

        @Override
        public AreaModel[] newArray(int size) {
            return new AreaModel[size];
        }
    };
}
