/*
 * Holds the cache time for home-page channels and copies it through a Parcel as a single int.
 */
package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

public class ChannelConfig implements Parcelable, JsonInterface {
    private static final long serialVersionUID = 2291882036924935117L;

    /**
     * 首页各频道内容缓存时长，单位为分钟
     */
    public int cacheTime;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the only value; the Parcel constructor reads back exactly one int, so adding a field
     * means changing both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cacheTime);
    }

    public ChannelConfig() {
    }

    /**
     * The value is not checked, so zero or negative minutes are kept as they are.
     */
    protected ChannelConfig(Parcel in) {
        this.cacheTime = in.readInt();
    }

    public static final Creator<ChannelConfig> CREATOR = new Creator<ChannelConfig>() {
        @Override
        public ChannelConfig createFromParcel(Parcel in) {
            return new ChannelConfig(in);
        }

        @Override
        public ChannelConfig[] newArray(int size) {
            return new ChannelConfig[size];
        }
    };
}
