/*
 * Holds the P2P, proxy, upload, offline cache and PCDN switches as plain public fields, and can be
 * passed between Android components as a Parcelable.
 */
package com.rallerel.player.p2p;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

public class P2pDetails implements Parcelable, JsonInterface {

    private static final long serialVersionUID = -7803292794771836646L;

    public static final int STATUS_OPEN = 1;


    public int status;
    public String ditail;

    public int proxystatus;

    public String proxydetails;


    public int uploadstatus;


    /**
     * 文件缓存池，入库开关
     */
    public int yfp2pofflineopen;

    /**
     * PCDN开关
     */
    public int enablePCDN;


    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor reads them back in the
        // same order. A new field must be added at the same position in both places, or later
        // fields get the wrong values.
        dest.writeInt(this.status);
        dest.writeString(this.ditail);
        dest.writeInt(this.proxystatus);
        dest.writeString(this.proxydetails);
        dest.writeInt(uploadstatus);
        dest.writeInt(yfp2pofflineopen);
        dest.writeInt(enablePCDN);
    }

    /**
     * Leaves every int at 0 and both strings null.
     */
    public P2pDetails() {
    }

    protected P2pDetails(Parcel in) {
        this.status = in.readInt();
        this.ditail = in.readString();
        this.proxystatus = in.readInt();
        this.proxydetails = in.readString();
        uploadstatus = in.readInt();
        yfp2pofflineopen = in.readInt();
        enablePCDN = in.readInt();
    }

    /**
     * Android looks up this CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<P2pDetails> CREATOR = new Parcelable.Creator<P2pDetails>() {
        public P2pDetails createFromParcel(Parcel source) {
            return new P2pDetails(source);
        }

        public P2pDetails[] newArray(int size) {
            return new P2pDetails[size];
        }
    };
}
