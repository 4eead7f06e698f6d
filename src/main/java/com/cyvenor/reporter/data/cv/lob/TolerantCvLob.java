/*
 * A CV payload with one jv string, appended after the base fields when parcelled.
 */
package com.cyvenor.reporter.data.cv.lob;

import android.os.Parcel;
import android.os.Parcelable;

public class TolerantCvLob extends BaseCvLob {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // jv is declared at the bottom of the class, but it is written and read right after the
        // base fields.
        dest.writeString(jv);
    }

    public TolerantCvLob() {
    }

    public TolerantCvLob(Parcel in) {
        super(in);
        this.jv = in.readString();
    }

    /**
     * Typed as a Creator of BaseCvLob, but createFromParcel still builds a TolerantCvLob and
     * newArray returns a TolerantCvLob array.
     */
    public static final Parcelable.Creator<BaseCvLob> CREATOR = new Parcelable.Creator<BaseCvLob>() {

        @Override
        public BaseCvLob createFromParcel(Parcel in) {
            return new TolerantCvLob(in);
        }

        @Override
        public TolerantCvLob[] newArray(int size) {
            return new TolerantCvLob[size];
        }
    };

    public String jv;


}
