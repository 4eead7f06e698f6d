package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;

/**
 * 其他模块 pv
 */
public class OtherPvLob extends BasePvLob {
    public String stid;

    public String spid;

    public String cid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then stid, spid, cid; the Parcel constructor reads in that same
        // order.
        super.writeToParcel(dest, flags);
        dest.writeString(stid);
        dest.writeString(spid);
        dest.writeString(cid);
    }

    public OtherPvLob() {
    }

    /**
     * A restored instance keeps the parceled fpa rather than taking the pending one.
     */
    protected OtherPvLob(Parcel in) {
        super(in);
        stid = in.readString();
        spid = in.readString();
        cid = in.readString();
    }

    public static final Creator<OtherPvLob> CREATOR = new Creator<OtherPvLob>() {
        @Override
        public OtherPvLob createFromParcel(Parcel in) {
            return new OtherPvLob(in);
        }

        @Override
        public OtherPvLob[] newArray(int size) {
            return new OtherPvLob[size];
        }
    };
}
