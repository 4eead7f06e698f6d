package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;

/**
 * 频道pv
 */
public class ChannelPvLob extends BasePvLob {
    public String refmdid;

    public String abt;

    public String datano;

    public String cid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first; the Parcel constructor reads them via super(in) in the same order,
        // then these four.
        super.writeToParcel(dest, flags);
        dest.writeString(refmdid);
        dest.writeString(abt);
        dest.writeString(datano);
        dest.writeString(cid);
    }

    public ChannelPvLob() {
    }

    /**
     * Unlike the no-arg constructor, this does not take the pending fpa; the value comes from the
     * parcel instead.
     */
    protected ChannelPvLob(Parcel in) {
        super(in);
        refmdid = in.readString();
        abt = in.readString();
        datano = in.readString();
        cid = in.readString();
    }

    public static final Creator<ChannelPvLob> CREATOR = new Creator<ChannelPvLob>() {
        @Override
        public ChannelPvLob createFromParcel(Parcel in) {
            return new ChannelPvLob(in);
        }

        @Override
        public ChannelPvLob[] newArray(int size) {
            return new ChannelPvLob[size];
        }
    };
}
