/*
 * A CV payload with three int codes, for an ad slot number, a position and a click action type,
 * parcelled as exactly three ints.
 */
package com.cyvenor.reporter.data.cv.lob;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeLayerCvLob extends BaseCvLob {

    public int aid; //广告位编号[int]
    public int position; //位置[int]
    public int atype; //点击动作类型[int]


    public NoticeLayerCvLob() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    // only this class's own fields are parcelled, not the base class's
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.aid);
        dest.writeInt(this.position);
        dest.writeInt(this.atype);
    }


    /**
     * Reads the three ints in the order they were written. No base constructor that takes a Parcel
     * is called, so the base fields keep whatever the no-argument base constructor sets.
     */
    protected NoticeLayerCvLob(Parcel in) {
        this.aid = in.readInt();
        this.position = in.readInt();
        this.atype = in.readInt();
    }

    public static final Parcelable.Creator<NoticeLayerCvLob> CREATOR = new Parcelable.Creator<NoticeLayerCvLob>() {
        @Override
        public NoticeLayerCvLob createFromParcel(Parcel in) {
            return new NoticeLayerCvLob(in);
        }

        @Override
        public NoticeLayerCvLob[] newArray(int size) {
            return new NoticeLayerCvLob[size];
        }
    };

}
