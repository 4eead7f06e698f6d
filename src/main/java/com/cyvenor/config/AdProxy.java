/*
 * Holds the ad proxy status switch and copies it through an Android Parcel as a single int.
 */
package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

public class AdProxy implements Parcelable, JsonInterface {

    private static final long serialVersionUID = -5224928142316657077L;

    public int status;//广告代理配置开关

    public AdProxy() {

    }

    /**
     * Reads the one int that writeToParcel writes; if fields are added, both sides must change
     * together.
     */
    protected AdProxy(Parcel in) {
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this field to rebuild AdProxy objects from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<AdProxy> CREATOR = new Creator<AdProxy>() {
        @Override
        public AdProxy createFromParcel(Parcel in) {
            return new AdProxy(in);
        }

        @Override
        public AdProxy[] newArray(int size) {
            return new AdProxy[size];
        }
    };
}
