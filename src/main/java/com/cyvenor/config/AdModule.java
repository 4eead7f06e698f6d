/*
 * Carries three integer ad settings and lets Android pass them between components as a Parcel,
 * writing and reading each field as a plain int.
 */
package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

public class AdModule implements Parcelable, JsonInterface {

    /**
     * 贴片广告状态
     */
    public int videoPPStatus;
    /**
     * 广告是否缓存
     */
    public int isADCache;
    /**
     * 是否使用广告Sdk
     */
    public int useADSdk;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.videoPPStatus);
        dest.writeInt(this.isADCache);
        dest.writeInt(this.useADSdk);
    }

    /**
     * Reads the ints in the same order writeToParcel wrote them; reordering either side would
     * silently swap field values.
     */
    protected AdModule(Parcel in) {
        this.videoPPStatus = in.readInt();
        this.isADCache = in.readInt();
        this.useADSdk = in.readInt();
    }

    /**
     * Parcelable requires this so the platform can rebuild instances.
     */
    public static final Creator<AdModule> CREATOR = new Creator<AdModule>() {
        @Override
        public AdModule createFromParcel(Parcel source) {
            return new AdModule(source);
        }

        @Override
        public AdModule[] newArray(int size) {
            return new AdModule[size];
        }
    };
}
