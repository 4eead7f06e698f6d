package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Page-view lob of the play page (the base fields).
 */
public class VodPvLob extends BasePvLob {

    /** This page's own tl and pt, which the next page view reports as its ftl and fpt. */
    public String ctl;
    public String pt;

    public VodPvLob() {
    }

    /**
     * Reads the base fields, then these, in the order writeToParcel wrote them.
     */
    protected VodPvLob(Parcel in) {
        super(in);
        ctl = in.readString();
        pt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ctl);
        dest.writeString(pt);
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
