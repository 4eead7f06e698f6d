/*
 * A CV payload with three ints, aid, lt and p, and one string, bz, parcelled after the base
 * fields.
 */
package com.cyvenor.reporter.data.cv.lob;

import android.os.Parcel;
import android.os.Parcelable;

public class CornerMarkCvLob extends BaseCvLob {

    public int aid;
    public int lt;
    public int p;
    public String bz;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes aid, lt, p, bz in that order, and the Parcel constructor reads in the same order.
        // A new field must be added at matching positions on both sides.
        dest.writeInt(this.aid);
        dest.writeInt(this.lt);
        dest.writeInt(this.p);
        dest.writeString(this.bz);
    }

    public CornerMarkCvLob() {
    }

    /**
     * Protected; CREATOR is the path other code uses to rebuild instances from a parcel.
     */
    protected CornerMarkCvLob(Parcel in) {
        super(in);
        this.aid = in.readInt();
        this.lt = in.readInt();
        this.p = in.readInt();
        this.bz = in.readString();
    }

    public static final Parcelable.Creator<CornerMarkCvLob> CREATOR = new Parcelable.Creator<CornerMarkCvLob>() {
        @Override
        public CornerMarkCvLob createFromParcel(Parcel in) {
            return new CornerMarkCvLob(in);
        }

        @Override
        public CornerMarkCvLob[] newArray(int size) {
            return new CornerMarkCvLob[size];
        }
    };
}
