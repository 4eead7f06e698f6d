/*
 * Base lob extended with three int fields, which are parcelled as ints after the inherited
 * strings.
 */
package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;

/**
 * 推荐层 PV 专用LOB类
 */
public class NoticeLayerPvLob extends BasePvLob {
    /**
     * The int fields default to 0, so an unset value is written and read back as 0 rather than as
     * null.
     */
    public int aid;

    public int position;

    public int atype;

    public NoticeLayerPvLob() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the base fields, then these, in the order writeToParcel wrote them.
     */
    protected NoticeLayerPvLob(Parcel in) {
        super(in);
        aid = in.readInt();
        position = in.readInt();
        atype = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reads in the Parcel constructor follow this same order of aid, position, atype,
        // after the base strings.
        super.writeToParcel(dest, flags);
        dest.writeInt(aid);
        dest.writeInt(position);
        dest.writeInt(atype);
    }

    /**
     * Own CREATOR, so unparceling rebuilds a NoticeLayerPvLob with its three ints.
     */
    public static final Creator<NoticeLayerPvLob> CREATOR = new Creator<NoticeLayerPvLob>() {
        @Override
        public NoticeLayerPvLob createFromParcel(Parcel in) {
            return new NoticeLayerPvLob(in);
        }

        @Override
        public NoticeLayerPvLob[] newArray(int size) {
            return new NoticeLayerPvLob[size];
        }
    };
}
