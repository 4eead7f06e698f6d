package com.cyvenor.reporter.data.cv.lob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Click lob of the kids mode.
 */
public class MgKidCvLob extends BaseCvLob {

    public String cpid;
    public String mtype;

    public MgKidCvLob() {
    }

    /**
     * Reads the base fields, then these, in the order writeToParcel wrote them.
     */
    protected MgKidCvLob(Parcel in) {
        super(in);
        this.cpid = in.readString();
        this.mtype = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.cpid);
        dest.writeString(this.mtype);
    }

    public static final Parcelable.Creator<MgKidCvLob> CREATOR = new Parcelable.Creator<MgKidCvLob>() {
        @Override
        public MgKidCvLob createFromParcel(Parcel in) {
            return new MgKidCvLob(in);
        }

        @Override
        public MgKidCvLob[] newArray(int size) {
            return new MgKidCvLob[size];
        }
    };
}
