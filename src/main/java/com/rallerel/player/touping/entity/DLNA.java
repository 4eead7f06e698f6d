package com.rallerel.player.touping.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

/**
 * The remote config's cast-to-TV switch: status 1 turns the cast entry on (DLNAConfig.setDLNAGlobal).
 */
public class DLNA implements Parcelable, JsonInterface {
    public int status;

    public DLNA() {
    }

    protected DLNA(Parcel in) {
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DLNA> CREATOR = new Creator<DLNA>() {
        @Override
        public DLNA createFromParcel(Parcel in) {
            return new DLNA(in);
        }

        @Override
        public DLNA[] newArray(int size) {
            return new DLNA[size];
        }
    };
}
