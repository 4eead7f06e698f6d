package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

/**
 * The offline play-count (vv) reports: how many go in one batch and how many are kept at most.
 */
public class Statistics implements Parcelable, JsonInterface {

    public int batch;
    public int maxRecordCount;

    public Statistics() {
    }

    protected Statistics(Parcel in) {
        this.batch = in.readInt();
        this.maxRecordCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.batch);
        dest.writeInt(this.maxRecordCount);
    }

    public static final Creator<Statistics> CREATOR = new Creator<Statistics>() {
        @Override
        public Statistics createFromParcel(Parcel in) {
            return new Statistics(in);
        }

        @Override
        public Statistics[] newArray(int size) {
            return new Statistics[size];
        }
    };
}
