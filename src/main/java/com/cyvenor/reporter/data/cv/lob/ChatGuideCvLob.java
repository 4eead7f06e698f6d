/*
 * A CV payload that carries the clicked screen, parcelled after the BaseCvLob fields.
 */
package com.cyvenor.reporter.data.cv.lob;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天室导流Lob
 */
public class ChatGuideCvLob extends BaseCvLob {

    /**
     * 点击区域
     */
    public String screen;

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first, then screen. The Parcel constructor reads in the same
        // order, and the two must stay in step.
        super.writeToParcel(dest, flags);
        dest.writeString(screen);
    }


    /**
     * Android uses CREATOR to rebuild instances from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ChatGuideCvLob> CREATOR = new Parcelable.Creator<ChatGuideCvLob>() {
        @Override
        public ChatGuideCvLob createFromParcel(Parcel in) {
            return new ChatGuideCvLob(in);
        }

        @Override
        public ChatGuideCvLob[] newArray(int size) {
            return new ChatGuideCvLob[size];
        }
    };

    public ChatGuideCvLob() {
    }

    public ChatGuideCvLob(Parcel in) {
        super(in);
        this.screen = in.readString();
    }
}
