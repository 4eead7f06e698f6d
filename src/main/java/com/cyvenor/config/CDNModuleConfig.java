/*
 * Four int switches for the download and parsing modules, copied through a Parcel in a fixed
 * order.
 */
package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

public class CDNModuleConfig implements Parcelable, JsonInterface {

    private static final long serialVersionUID = -8890341964885349609L;

    public int hlsconfig; //hls解析库使用，0使用老版本，1=使用新版本

    public int videoDownloadType;  //cloud key标记  0 代表原来，1 代表新下载库

    public int useMGHttpDns;

    public int useJobSchedule; //cloud key控制是否要扫线程的status

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is hlsconfig, videoDownloadType, useMGHttpDns, useJobSchedule. The Parcel
     * constructor reads in the same order. If two lines here were swapped, for example the first
     * two, hlsconfig would receive the download type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hlsconfig);
        dest.writeInt(this.videoDownloadType);
        dest.writeInt(this.useMGHttpDns);
        dest.writeInt(this.useJobSchedule);
    }

    public CDNModuleConfig() {
    }

    /**
     * Values are stored as read, with no range check, so a hlsconfig of 2 is kept.
     */
    protected CDNModuleConfig(Parcel in) {
        this.hlsconfig = in.readInt();
        this.videoDownloadType = in.readInt();
        this.useMGHttpDns = in.readInt();
        this.useJobSchedule = in.readInt();
    }

    public static final Creator<CDNModuleConfig> CREATOR = new Creator<CDNModuleConfig>() {
        @Override
        public CDNModuleConfig createFromParcel(Parcel in) {
            return new CDNModuleConfig(in);
        }

        @Override
        public CDNModuleConfig[] newArray(int size) {
            return new CDNModuleConfig[size];
        }
    };
}
