/*
 * Wraps one tagged trace line with its creation time, and moves it between objects and byte arrays
 * through an Android Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, tag then content. toByteArray and unmarshall are built on them, and getProtocolStruct
 * sizes a header from the marshalled bytes.
 */
package com.cyvenor.data.aphone.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.data.aphone.core.protocol.struct.ProtocolStruct2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceBasketBean implements Parcelable {

    private static final String TIME_PATTERN = "MM-dd HH:mm:ss.SSS";

    private String tag;
    private String content;
    private long time;


    public TraceBasketBean(String tag, String content) {
        this.tag = tag;
        this.content = content;
        this.time = System.currentTimeMillis();
    }


    /**
     * time is not read here, so a bean rebuilt from bytes keeps the default value 0.
     */
    protected TraceBasketBean(Parcel in) {
        this.tag = in.readString();
        this.content = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(content);
    }


    public byte[] toByteArray() {
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public ProtocolStruct2 getProtocolStruct() {
        // Marshals the bean once only to measure it, and the header carries that byte count.
        int size = toByteArray().length;
        return new ProtocolStruct2((byte) 11, size);         //协议头
    }


    public static TraceBasketBean unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // Parcel.unmarshall leaves the read position at the end of the data, so it is reset to the
        // start before reading.
        parcel.setDataPosition(0);
        TraceBasketBean bean = TraceBasketBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return bean;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TraceBasketBean> CREATOR = new Creator<TraceBasketBean>() {
        @Override
        public TraceBasketBean createFromParcel(Parcel in) {
            return new TraceBasketBean(in);
        }

        @Override
        public TraceBasketBean[] newArray(int size) {
            return new TraceBasketBean[size];
        }
    };


    public String getTag() {
        return this.tag;
    }

    public String getStr() {
        return this.content;
    }

    private CharSequence getTime() {
        // A new formatter is created on each call, because SimpleDateFormat instances are not safe
        // to share between threads. The output follows "MM-dd HH:mm:ss.SSS" in the device's
        // default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        Date date = new Date(time);
        return formatter.format(date);
    }

    @Override
    public String toString() {
        return "[" + getTime() + ": " + tag + "]  " + content;
    }
}
