/*
 * A CV payload with activityid and status strings, parcelled after the base fields.
 */
package com.cyvenor.reporter.data.cv.lob;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveOrderCvLob extends BaseCvLob {
    public String activityid;
    /**
     * status is a String here, while CommentCvLob holds status as an int.
     */
    public String  status;

    public LiveOrderCvLob() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes activityid, then status; the protected Parcel constructor reads them back in this
        // order.
        dest.writeString(this.activityid);
        dest.writeString(this.status);
    }

    protected LiveOrderCvLob(Parcel in) {
        super(in);
        this.activityid = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<LiveOrderCvLob> CREATOR = new Parcelable.Creator<LiveOrderCvLob>() {
        @Override
        public LiveOrderCvLob createFromParcel(Parcel in) {
            return new LiveOrderCvLob(in);
        }

        @Override
        public LiveOrderCvLob[] newArray(int size) {
            return new LiveOrderCvLob[size];
        }
    };
}
