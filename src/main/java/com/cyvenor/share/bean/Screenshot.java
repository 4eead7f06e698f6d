/*
 * Parcelable record of one screenshot: a url, a path and an optional actionUrl. writeToParcel and
 * the Parcel constructor must handle the three strings in the same order: url, path, actionUrl.
 */
package com.cyvenor.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Screenshot implements Parcelable {

    public String url;
    public String path;
    public String actionUrl;

    /**
     * Leaves actionUrl null; it can be set later through the public field.
     */
    public Screenshot(String url, String path) {
        this.url = url;
        this.path = path;
    }

    /**
     * Reads in exactly the order writeToParcel wrote; reordering either side would shift every
     * later value into the wrong field.
     */
    protected Screenshot(Parcel in) {
        url = in.readString();
        path = in.readString();
        actionUrl = in.readString();
    }

    public static final Creator<Screenshot> CREATOR = new Creator<Screenshot>() {
        @Override
        public Screenshot createFromParcel(Parcel in) {
            return new Screenshot(in);
        }

        @Override
        public Screenshot[] newArray(int size) {
            return new Screenshot[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(actionUrl);
    }

    @Override
    public String toString() {
        return "Screenshot{" +
                "url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                '}';
    }
}
