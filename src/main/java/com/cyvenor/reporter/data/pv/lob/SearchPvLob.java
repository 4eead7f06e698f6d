package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;

/**
 * 搜索结果页
 */
public class SearchPvLob extends BasePvLob {
    public String skw;

    public String sobody;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then skw and sobody; the Parcel constructor must read them in the
        // same order.
        super.writeToParcel(dest, flags);
        dest.writeString(skw);
        dest.writeString(sobody);
    }

    public SearchPvLob() {
    }

    protected SearchPvLob(Parcel in) {
        super(in);
        skw = in.readString();
        sobody = in.readString();
    }

    public static final Creator<SearchPvLob> CREATOR = new Creator<SearchPvLob>() {
        @Override
        public SearchPvLob createFromParcel(Parcel in) {
            return new SearchPvLob(in);
        }

        @Override
        public SearchPvLob[] newArray(int size) {
            return new SearchPvLob[size];
        }
    };
}
