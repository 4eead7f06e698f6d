package com.rallerel.imgo.global;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

/**
 * An app that web pages may not open: its URL scheme, and a word of its download links (.apk).
 */
public class ShieldDataModel implements Parcelable, JsonInterface {

    public String schema;
    public String downloadUrl;

    public ShieldDataModel() {
    }

    protected ShieldDataModel(Parcel in) {
        schema = in.readString();
        downloadUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schema);
        dest.writeString(downloadUrl);
    }

    public static final Creator<ShieldDataModel> CREATOR = new Creator<ShieldDataModel>() {
        @Override
        public ShieldDataModel createFromParcel(Parcel in) {
            return new ShieldDataModel(in);
        }

        @Override
        public ShieldDataModel[] newArray(int size) {
            return new ShieldDataModel[size];
        }
    };
}
