/*
 * Base lob extended with ten string fields, which are parcelled after the eight inherited ones in
 * declared order.
 */
package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Page-view lob of the app's other pages.
 */
public class OtherPvLob extends BasePvLob {

    /**
     * aid is a String here, while NoticeLayerPvLob declares aid as an int. The two classes parcel
     * it with writeString and writeInt respectively, so a parcel written by one class cannot be
     * read as the other.
     */
    public String aid;
    public String bz;
    public String data;
    public String fpos;
    public String lt;
    public String p;
    public String share;
    public String spid;
    public String stid;
    public String type;

    public OtherPvLob() {
    }

    /**
     * Reads the base fields, then these, in the order writeToParcel wrote them.
     */
    protected OtherPvLob(Parcel in) {
        super(in);
        this.aid = in.readString();
        this.bz = in.readString();
        this.data = in.readString();
        this.fpos = in.readString();
        this.lt = in.readString();
        this.p = in.readString();
        this.share = in.readString();
        this.spid = in.readString();
        this.stid = in.readString();
        this.type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first to match super(in) in the constructor. The ten writes that
        // follow pair one for one with the ten reads there, and any change must be made in both
        // places.
        super.writeToParcel(dest, flags);
        dest.writeString(this.aid);
        dest.writeString(this.bz);
        dest.writeString(this.data);
        dest.writeString(this.fpos);
        dest.writeString(this.lt);
        dest.writeString(this.p);
        dest.writeString(this.share);
        dest.writeString(this.spid);
        dest.writeString(this.stid);
        dest.writeString(this.type);
    }

    /**
     * Own CREATOR, so an unparceled value is an OtherPvLob read from eighteen strings.
     */
    public static final Parcelable.Creator<OtherPvLob> CREATOR = new Parcelable.Creator<OtherPvLob>() {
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
