package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;

/**
 * 默认lob
 */
public class DefaultLob extends BasePvLob {

    /**
     * These twenty fields plus the inherited cpa are parceled after the base fields; all start as
     * null.
     */
    public String fcv;
    public String bdid;
    public String bsid;
    public String ftl;
    public String ctl;
    public String pt;
    public String fpt;
    public String refmdid;
    public String plid;
    public String skw;
    public String datano;
    public String abt;
    public String stid;
    public String spid;
    public String isfull;
    public String cid;
    public String utype;
    public String fuuid;
    public String scn;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field; cpa, declared in BasePvLob, is
        // written here between cid and utype because the base class does not parcel it.
        super.writeToParcel(dest, flags);
        dest.writeString(fcv);
        dest.writeString(bdid);
        dest.writeString(bsid);
        dest.writeString(ftl);
        dest.writeString(ctl);
        dest.writeString(pt);
        dest.writeString(fpt);
        dest.writeString(refmdid);
        dest.writeString(plid);
        dest.writeString(skw);
        dest.writeString(datano);
        dest.writeString(abt);
        dest.writeString(stid);
        dest.writeString(spid);
        dest.writeString(isfull);
        dest.writeString(cid);
        dest.writeString(cpa);
        dest.writeString(utype);
        dest.writeString(fuuid);
        dest.writeString(scn);
    }

    public DefaultLob() {
    }

    /**
     * Reads the base fields first, then these fields in write order, including cpa after cid.
     */
    protected DefaultLob(Parcel in) {
        super(in);
        fcv = in.readString();
        bdid = in.readString();
        bsid = in.readString();
        ftl = in.readString();
        ctl = in.readString();
        pt = in.readString();
        fpt = in.readString();
        refmdid = in.readString();
        plid = in.readString();
        skw = in.readString();
        datano = in.readString();
        abt = in.readString();
        stid = in.readString();
        spid = in.readString();
        isfull = in.readString();
        cid = in.readString();
        cpa = in.readString();
        utype = in.readString();
        fuuid = in.readString();
        scn = in.readString();
    }

    public static final Creator<DefaultLob> CREATOR = new Creator<DefaultLob>() {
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
