package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

/**
 * Whether images are asked for as WebP (status 1) or not (0).
 */
public class WebpConfig implements Parcelable, JsonInterface {

    public int status;

    public WebpConfig() {
    }

    protected WebpConfig(Parcel in) {
        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
    }

    public static final Creator<WebpConfig> CREATOR = new Creator<WebpConfig>() {
        @Override
        public WebpConfig createFromParcel(Parcel in) {
            return new WebpConfig(in);
        }

        @Override
        public WebpConfig[] newArray(int size) {
            return new WebpConfig[size];
        }
    };
}
