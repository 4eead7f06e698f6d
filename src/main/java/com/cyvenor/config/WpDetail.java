/*
 * Holds one title string for the startup response description and copies it through a Parcel.
 */
package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

/**
 * 启动回来描述情况。
 */
public class WpDetail implements Parcelable, JsonInterface {

    private static final long serialVersionUID = 5409052350012384877L;

    public String title;

    public WpDetail() {

    }

    /**
     * A null title written by writeToParcel is read back as null, and an empty string stays empty.
     */
    protected WpDetail(Parcel in) {
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds WpDetail from a Parcel through this creator and the Parcel constructor.
     */
    public static final Creator<WpDetail> CREATOR = new Creator<WpDetail>() {
        @Override
        public WpDetail createFromParcel(Parcel in) {
            return new WpDetail(in);
        }

        @Override
        public WpDetail[] newArray(int size) {
            return new WpDetail[size];
        }
    };
}
