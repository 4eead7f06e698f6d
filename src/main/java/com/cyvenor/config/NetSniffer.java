/*
 * Network sniffing config with an on/off int, a URL and a keyword, copied through a Parcel as one
 * int followed by two strings.
 */
package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

/**
 * 网络嗅探配置。
 */
public class NetSniffer implements Parcelable, JsonInterface {

    private static final long serialVersionUID = -5395052244445485651L;

    public int switcher;//网络嗅探开关 1-开
    public String url;//嗅探使用url地址
    public String keyword;//嗅探使用keyword关键字

    public NetSniffer() {

    }

    /**
     * A null url or keyword written by writeString is read back as null, so code using these
     * fields must allow for null.
     */
    protected NetSniffer(Parcel in) {
        switcher = in.readInt();
        url = in.readString();
        keyword = in.readString();
    }

    /**
     * The order int, url, keyword must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(switcher);
        dest.writeString(url);
        dest.writeString(keyword);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NetSniffer> CREATOR = new Creator<NetSniffer>() {
        @Override
        public NetSniffer createFromParcel(Parcel in) {
            return new NetSniffer(in);
        }

        @Override
        public NetSniffer[] newArray(int size) {
            return new NetSniffer[size];
        }
    };
}
