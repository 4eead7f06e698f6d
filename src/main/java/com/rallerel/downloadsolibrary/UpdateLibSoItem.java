package com.rallerel.downloadsolibrary;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One player library to download, as the library config lists it: its model (the library's
 * name), version, url and md5. It travels to the download service in an Intent.
 */
public class UpdateLibSoItem implements Parcelable {

    public String model;
    public int version;
    public String url;
    public String md5;

    public UpdateLibSoItem() {
    }

    public String getModel() {
        return model;
    }

    protected UpdateLibSoItem(Parcel in) {
        model = in.readString();
        version = in.readInt();
        url = in.readString();
        md5 = in.readString();
    }

    public String getName() {
        return model;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(model);
        dest.writeInt(version);
        dest.writeString(url);
        dest.writeString(md5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateLibSoItem> CREATOR = new Creator<UpdateLibSoItem>() {
        @Override
        public UpdateLibSoItem createFromParcel(Parcel in) {
            return new UpdateLibSoItem(in);
        }

        @Override
        public UpdateLibSoItem[] newArray(int size) {
            return new UpdateLibSoItem[size];
        }
    };
}
