/*
 * Holds player tuning values as public ints, read field by field by
 * GlobalConfig.setVideoPlayerConfig. Being Parcelable, it can also cross Android component
 * boundaries. writeToParcel and the Parcel constructor move the same 13 fields in the same order,
 * which is what lets CREATOR rebuild an equal copy.
 */
package com.rallerel.common.global;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

public class VideoPlayerConfig implements JsonInterface, Parcelable {
    public static final int TYPE_IMGO = 2;

    /**
     * Codes for render_type.
     */
    public static final int SURFACEVIEW = 0;
    public static final int TEXTUREVIEW = 1;

    /**
     * Codes for is_soft.
     */
    public static final int HARDWARE = 0;
    public static final int SOFTWARE = 1;

    /**
     * Fields default to 0 on the no-arg constructor, which selects SURFACEVIEW and HARDWARE.
     */
    public int mp_type;
    public int is_soft;
    public int render_type;

    public int accurate_seek;

    public int open_timeout;
    public int rw_timeout;

    public int addrinfo_type;
    public int addrinfo_timeout;

    public int buffer_timeout;
    public int ts_not_skip;
    public int load_retry_time;

    public int datasource_async;
    public int weak_net_speed;

    /**
     * 0 declares no file descriptors among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order must stay identical to the read order in the Parcel constructor. If a field
     * is inserted in one place but not the other, every later field is read shifted by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mp_type);
        dest.writeInt(this.is_soft);
        dest.writeInt(this.render_type);

        dest.writeInt(this.accurate_seek);
        dest.writeInt(this.open_timeout);
        dest.writeInt(this.rw_timeout);

        dest.writeInt(this.addrinfo_type);
        dest.writeInt(this.addrinfo_timeout);

        dest.writeInt(this.buffer_timeout);
        dest.writeInt(this.ts_not_skip);
        dest.writeInt(this.load_retry_time);

        dest.writeInt(this.datasource_async);
        dest.writeInt(this.weak_net_speed);
    }

    public VideoPlayerConfig() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected VideoPlayerConfig(Parcel in) {
        this.mp_type = in.readInt();
        this.is_soft = in.readInt();
        this.render_type = in.readInt();

        this.accurate_seek = in.readInt();
        this.open_timeout = in.readInt();
        this.rw_timeout = in.readInt();

        this.addrinfo_type = in.readInt();
        this.addrinfo_timeout = in.readInt();

        this.buffer_timeout = in.readInt();
        this.ts_not_skip = in.readInt();
        this.load_retry_time = in.readInt();

        this.datasource_async = in.readInt();
        this.weak_net_speed = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to unparcel instances. newArray only allocates
     * the array, and its slots stay null.
     */
    public static final Parcelable.Creator<VideoPlayerConfig> CREATOR = new Parcelable.Creator<VideoPlayerConfig>() {
        @Override
        public VideoPlayerConfig createFromParcel(Parcel source) {
            return new VideoPlayerConfig(source);
        }

        @Override
        public VideoPlayerConfig[] newArray(int size) {
            return new VideoPlayerConfig[size];
        }
    };
}
