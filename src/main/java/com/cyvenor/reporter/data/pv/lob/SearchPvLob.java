/*
 * Base lob extended with two string fields, skw and sobody, which are parcelled after the eight
 * inherited ones.
 */
package com.cyvenor.reporter.data.pv.lob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Page-view lob of the search pages.
 */
public class SearchPvLob extends BasePvLob {

    public String skw;
    public String sobody;

    public SearchPvLob() {
    }

    /**
     * Reads the base fields, then these, in the order writeToParcel wrote them.
     */
    protected SearchPvLob(Parcel in) {
        super(in);
        this.skw = in.readString();
        this.sobody = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first matches super(in) in the constructor, then skw before
        // sobody as they are read there.
        super.writeToParcel(dest, flags);
        dest.writeString(this.skw);
        dest.writeString(this.sobody);
    }

    /**
     * Own CREATOR, so unparceling yields a SearchPvLob read from ten strings.
     */
    public static final Parcelable.Creator<SearchPvLob> CREATOR = new Parcelable.Creator<SearchPvLob>() {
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
