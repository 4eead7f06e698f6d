/*
 * Holds one picture as an id, an original path and a thumbnail path, and can be passed through
 * Intents or Bundles as a Parcelable. writeToParcel writes the two strings and then the long, and
 * the private Parcel constructor reads them back in that same order, so any new field must be
 * added at the same place in both.
 */
package com.cyvenor.live.publisher.pic;

import android.os.Parcel;
import android.os.Parcelable;

public class PicItem implements Parcelable {

    public String mPathOrignal;

    public String mPathThumb;

    public long mIdOrginal;

    public PicItem() {
        // The no-argument form gives id 0 and empty paths rather than nulls.
        this(0, "", "");
    }

    public PicItem(final long id, final String orignalPath,
            final String targetPath) {
        mPathOrignal = orignalPath;
        mPathThumb = targetPath;
        mIdOrginal = id;
    }

    private PicItem(Parcel in) {
        mPathOrignal = in.readString();
        mPathThumb = in.readString();
        mIdOrginal = in.readLong();
    }

    public static final Parcelable.Creator<PicItem> CREATOR = new Parcelable.Creator<PicItem>() {

        @Override
        public PicItem createFromParcel(Parcel source) {
            return new PicItem(source);
        }

        @Override
        public PicItem[] newArray(int size) {
            return new PicItem[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPathOrignal);
        dest.writeString(mPathThumb);
        dest.writeLong(mIdOrginal);
    }

}
