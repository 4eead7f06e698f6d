package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Page-view lob of the play page (the base fields).
 */
public class VodPvLob extends BasePvLob {

    public VodPvLob() {
    }

    /**
     * Reads the base fields, then these, in the order writeToParcel wrote them.
     */
    protected VodPvLob(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<VodPvLob> CREATOR = new Parcelable.Creator<VodPvLob>() {
        @Override
        public VodPvLob createFromParcel(Parcel in) {
            return new VodPvLob(in);
        }

        @Override
        public VodPvLob[] newArray(int size) {
            return new VodPvLob[size];
        }
    };
}
