/*
 * Base lob extended with three string fields, which are parcelled after the eight inherited ones.
 */
package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Page-view lob of a channel page.
 */
public class ChannelPvLob extends BasePvLob {

    public String datano;
    public String fpos;
    public String refmdid;

    public ChannelPvLob() {
    }

    /**
     * Reads the base fields, then these, in the order writeToParcel wrote them.
     */
    protected ChannelPvLob(Parcel in) {
        super(in);
        this.datano = in.readString();
        this.fpos = in.readString();
        this.refmdid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super must write first because the Parcel constructor calls super(in) before reading
        // datano, fpos and refmdid; swapping the order would misalign every read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.datano);
        dest.writeString(this.fpos);
        dest.writeString(this.refmdid);
    }

    /**
     * Hides BasePvLob.CREATOR, so an unparceled value comes back as a ChannelPvLob built from
     * eleven strings.
     */
    public static final Parcelable.Creator<ChannelPvLob> CREATOR = new Parcelable.Creator<ChannelPvLob>() {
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
