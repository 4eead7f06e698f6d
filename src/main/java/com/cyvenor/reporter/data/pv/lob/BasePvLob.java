/*
 * Parcelable holder of the eight string fields shared by the page-view lob subclasses. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, because a Parcel
 * carries no field names. Each subclass calls super first on both sides and then appends its own
 * fields. A field added here must therefore go into both methods at the same position, or every
 * subclass would read shifted values.
 */
package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.reporter.data.ILob;

/**
 * Base of the page-view (pv) lobs, with the page and video fields they share.
 */
public class BasePvLob implements ILob {

    public String cpid;
    public String plid;
    public String ftl;
    public String fpt;
    public String fpa;
    public String cid;
    public String bsid;
    public String bdid;

    public BasePvLob() {
    }

    protected BasePvLob(Parcel in) {
        this.cpid = in.readString();
        this.plid = in.readString();
        this.ftl = in.readString();
        this.fpt = in.readString();
        this.fpa = in.readString();
        this.cid = in.readString();
        this.bsid = in.readString();
        this.bdid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so unset fields survive the round
        // trip as null.
        dest.writeString(this.cpid);
        dest.writeString(this.plid);
        dest.writeString(this.ftl);
        dest.writeString(this.fpt);
        dest.writeString(this.fpa);
        dest.writeString(this.cid);
        dest.writeString(this.bsid);
        dest.writeString(this.bdid);
    }

    /**
     * This CREATOR rebuilds only a plain BasePvLob; each subclass declares its own so that
     * unparceling yields the subclass with its extra fields.
     */
    public static final Parcelable.Creator<BasePvLob> CREATOR = new Parcelable.Creator<BasePvLob>() {
        @Override
        public BasePvLob createFromParcel(Parcel in) {
            return new BasePvLob(in);
        }

        @Override
        public BasePvLob[] newArray(int size) {
            return new BasePvLob[size];
        }
    };
}
