/*
 * Feedback log upload settings: a switch, a network-check flag and three long limits, copied
 * through a Parcel as two ints followed by three longs.
 */
package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

/**
 * Feedback日志配置。
 */
public class FeedbackConfig implements Parcelable, JsonInterface {

    private static final long serialVersionUID = 8817403521909018603L;

    public static final int SWITCHER_OPEN = 1;

    public int switcher;//日志文件上传功能开关：1-开，其他-关
    public int netCheck;//日志文件上传网络检测开关：3G/4G, 1-开，其他-关
    public long maxLogFileSize;//当前日志上传大小控制 单位:K
    public long maxFeedbackRetryTimes;//当日志文件上传失败后，最大的上传重试次数。单位:次
    public long minFeedbackRetryInteval;//检测当前时间与上次上传间的间隔小于该值的不上传。单位:秒

    public FeedbackConfig() {

    }

    /**
     * Reads the ints and then the longs, in the same order as writeToParcel; reading a long where
     * an int was written would misalign every later value.
     */
    protected FeedbackConfig(Parcel in) {
        switcher = in.readInt();
        netCheck = in.readInt();
        maxLogFileSize = in.readLong();
        maxFeedbackRetryTimes = in.readLong();
        minFeedbackRetryInteval = in.readLong();
    }

    /**
     * Both type and order must match the read side: the two flags use writeInt and the three
     * limits use writeLong.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(switcher);
        dest.writeInt(netCheck);
        dest.writeLong(maxLogFileSize);
        dest.writeLong(maxFeedbackRetryTimes);
        dest.writeLong(minFeedbackRetryInteval);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedbackConfig> CREATOR = new Creator<FeedbackConfig>() {
        @Override
        public FeedbackConfig createFromParcel(Parcel in) {
            return new FeedbackConfig(in);
        }

        @Override
        public FeedbackConfig[] newArray(int size) {
            return new FeedbackConfig[size];
        }
    };
}
