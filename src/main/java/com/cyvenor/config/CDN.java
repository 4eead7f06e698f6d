package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

/**
 * The global CDN settings of the remote config; the app reads none of its values yet.
 */
public class CDN implements Parcelable, JsonInterface {

    public CDN() {
    }

    protected CDN(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CDN> CREATOR = new Creator<CDN>() {
        @Override
        public CDN createFromParcel(Parcel in) {
            return new CDN(in);
        }

        @Override
        public CDN[] newArray(int size) {
            return new CDN[size];
        }
    };
}
