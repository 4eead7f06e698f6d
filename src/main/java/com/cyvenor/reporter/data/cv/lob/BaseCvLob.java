package com.cyvenor.reporter.data.cv.lob;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.reporter.data.ILob;

/**
 * Base of the click (cv) lobs; it has no fields of its own.
 */
public class BaseCvLob implements ILob {

    public BaseCvLob() {
    }

    protected BaseCvLob(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<BaseCvLob> CREATOR = new Parcelable.Creator<BaseCvLob>() {
        @Override
        public BaseCvLob createFromParcel(Parcel in) {
            return new BaseCvLob(in);
        }

        @Override
        public BaseCvLob[] newArray(int size) {
            return new BaseCvLob[size];
        }
    };
}
