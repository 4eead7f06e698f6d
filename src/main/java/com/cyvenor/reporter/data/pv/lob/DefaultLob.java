/*
 * Base lob extended with ten string fields, which are parcelled after the eight inherited ones in
 * the same declared order on write and on read.
 */
package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Page-view lob of the pages without a lob of their own.
 */
public class DefaultLob extends BasePvLob {

    public String cpa;
    public String fpid;
    public String fuuid;
    public String isfull;
    public String pt;
    public String scn;
    public String skw;
    public String spid;
    public String stid;
    public String utype;

    public DefaultLob() {
    }

    /**
     * Reads the base fields, then these, in the order writeToParcel wrote them.
     */
    protected DefaultLob(Parcel in) {
        super(in);
        this.cpa = in.readString();
        this.fpid = in.readString();
        this.fuuid = in.readString();
        this.isfull = in.readString();
        this.pt = in.readString();
        this.scn = in.readString();
        this.skw = in.readString();
        this.spid = in.readString();
        this.stid = in.readString();
        this.utype = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first mirrors the constructor's super(in). The ten writes below
        // must match the ten reads one for one, since a missing or reordered line would shift
        // every later value into the wrong field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.cpa);
        dest.writeString(this.fpid);
        dest.writeString(this.fuuid);
        dest.writeString(this.isfull);
        dest.writeString(this.pt);
        dest.writeString(this.scn);
        dest.writeString(this.skw);
        dest.writeString(this.spid);
        dest.writeString(this.stid);
        dest.writeString(this.utype);
    }

    /**
     * Own CREATOR, so unparceling rebuilds a DefaultLob by reading eighteen strings in total:
     * eight base and ten here.
     */
    public static final Parcelable.Creator<DefaultLob> CREATOR = new Parcelable.Creator<DefaultLob>() {
        @Override
        public DefaultLob createFromParcel(Parcel in) {
            return new DefaultLob(in);
        }

        @Override
        public DefaultLob[] newArray(int size) {
            return new DefaultLob[size];
        }
    };
}
