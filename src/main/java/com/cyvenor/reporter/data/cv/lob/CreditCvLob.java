/*
 * A CV payload with two int codes, tasktype and scrtype, parcelled after the base fields.
 */
package com.cyvenor.reporter.data.cv.lob;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCvLob extends BaseCvLob {

    public int tasktype;
    public int scrtype;

    public CreditCvLob() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // tasktype is written before scrtype and must be read in that order. Because both are
        // ints, changing the order on one side only would swap the two values with no error.
        dest.writeInt(this.tasktype);
        dest.writeInt(this.scrtype);
    }

    protected CreditCvLob(Parcel in) {
        super(in);
        this.tasktype = in.readInt();
        this.scrtype = in.readInt();
    }

    public static final Parcelable.Creator<CreditCvLob> CREATOR = new Parcelable.Creator<CreditCvLob>() {
        @Override
        public CreditCvLob createFromParcel(Parcel in) {
            return new CreditCvLob(in);
        }

        @Override
        public CreditCvLob[] newArray(int size) {
            return new CreditCvLob[size];
        }
    };
}
