/*
 * A CV payload with a single cpid string, appended after the base fields when parcelled.
 */
package com.cyvenor.reporter.data.cv.lob;

import android.os.Parcel;
import android.os.Parcelable;

public class CpidCvLob extends BaseCvLob {


    public String cpid;

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // cpid is the last value written, so the Parcel constructor reads it right after the base
        // fields.
        dest.writeString(this.cpid);
    }


    public static final Parcelable.Creator<CpidCvLob> CREATOR = new Parcelable.Creator<CpidCvLob>() {
        @Override
        public CpidCvLob createFromParcel(Parcel in) {
            return new CpidCvLob(in);
        }

        @Override
        public CpidCvLob[] newArray(int size) {
            return new CpidCvLob[size];
        }
    };

    public CpidCvLob() {
    }

    protected CpidCvLob(Parcel in) {
        super(in);
        this.cpid = in.readString();
    }
}
