/*
 * A CV payload with a button string and a url string, written after the base fields.
 */
package com.cyvenor.reporter.data.cv.lob;

import android.os.Parcel;
import android.os.Parcelable;

public class FreeCvLob extends BaseCvLob {


    public String button;

    // 点击跳转url
    public String url;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // url is written before button, the reverse of the field declarations, and the Parcel
        // constructor also reads url first.
        dest.writeString(this.url);
        dest.writeString(this.button);
    }

    public FreeCvLob() {
    }

    public FreeCvLob(Parcel source) {
        super(source);
        this.url = source.readString();
        this.button = source.readString();
    }


    /**
     * CREATOR is declared as a Creator of BaseCvLob, yet createFromParcel builds a FreeCvLob and
     * newArray returns a FreeCvLob array.
     */
    public static final Parcelable.Creator<BaseCvLob> CREATOR = new Parcelable.Creator<BaseCvLob>() {
        @Override
        public BaseCvLob createFromParcel(Parcel in) {
            return new FreeCvLob(in);
        }

        @Override
        public FreeCvLob[] newArray(int size) {
            return new FreeCvLob[size];
        }
    };
}
