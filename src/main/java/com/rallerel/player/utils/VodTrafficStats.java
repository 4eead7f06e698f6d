/*
 * Measures average download speed from the device-wide received-byte counter of TrafficStats, both
 * since init and as a running total kept across sessions in preferences. init must run first,
 * because it sets the start checkpoint and loads the stored totals. updateHistoryData adds the
 * bytes and milliseconds since the last checkpoint to the totals and then moves the checkpoint, so
 * history readings and save never count an interval twice. save writes the totals asynchronously,
 * and the two public getters format bytes per second as text.
 */
package com.rallerel.player.utils;

import android.net.TrafficStats;

import com.rallerel.imgo.util.PreferencesUtil;

import java.text.DecimalFormat;

/**
 *
 * 点播流量统计
 *
 */
public class VodTrafficStats {

    private static final String SF_KEY_VOD_HISTORY_TIME = "sf_key_vod_history_time";

    private static final String SF_KEY_VOD_HISTORY_BYTES = "sf_key_vod_history_bytes";

    // 记录开机时间
    private static long sBootTime;

    // 记录开机流量
    private static long sBootBytes;

    // 记录上次计入历史的时间
    private static long sLastTime;

    // 记录上次计入历史的流量
    private static long sLastBytes;

    // 记录历史时间
    private static long sHistoryTime;

    // 记录历史流量
    private static long sHistoryBytes;

    private static DecimalFormat sFormat = new DecimalFormat("0.0");

    public static void init() {
        sBootTime = System.currentTimeMillis();
        sBootBytes = TrafficStats.getTotalRxBytes();
        sLastTime = sBootTime;
        sLastBytes = sBootBytes;
        sHistoryTime = PreferencesUtil.getLong(SF_KEY_VOD_HISTORY_TIME, 0);
        sHistoryBytes = PreferencesUtil.getLong(SF_KEY_VOD_HISTORY_BYTES, 0);
    }

    /**
     * 获取历史播放速度
     */
    public static String getHistoryAverageNetSpeed() {
        float speed = getHistoryAverageNetSpeedValue();
        String unit;
        String speedStr;
        // Speeds are in bytes per second. For example, 2,621,440 gives 2.5MB/s, 153,600 gives
        // 150KB/s (whole numbers from 100 KB/s up), 51,200 gives 50.0KB/s and 512 gives 512B/s.
        if (speed >= 1024 * 1024) { // 转化为MB/s
            unit = "MB/s";
            speed /= (1024 * 1024);
            speedStr = sFormat.format(speed) + unit;
        } else if (speed >= 1024) { // 转化为k/s
            unit = "KB/s";
            speed /= 1024;
            if (speed >= 100) {
                speedStr = (int) speed + unit;
            } else {
                speedStr = sFormat.format(speed) + unit;
            }
        } else {
            unit = "B/s";
            speedStr = (int) speed + unit;
        }
        return speedStr;
    }

    /**
     * 获取当前播放速度
     */
    public static String getAverageNetSpeed() {
        // This uses the same thresholds and formatting as getHistoryAverageNetSpeed, applied to
        // the speed since init.
        float speed = getAverageNetSpeedValue();
        String unit;
        String speedStr;
        if (speed >= 1024 * 1024) { // 转化为MB/s
            unit = "MB/s";
            speed /= (1024 * 1024);
            speedStr = sFormat.format(speed) + unit;
        } else if (speed >= 1024) { // 转化为k/s
            unit = "KB/s";
            speed /= 1024;
            if (speed >= 100) {
                speedStr = (int) speed + unit;
            } else {
                speedStr = sFormat.format(speed) + unit;
            }
        } else {
            unit = "B/s";
            speedStr = (int) speed + unit;
        }
        return speedStr;
    }

    public static void save() {
        updateHistoryData();
        PreferencesUtil.putLongAsyn(SF_KEY_VOD_HISTORY_TIME, sHistoryTime);
        PreferencesUtil.putLongAsyn(SF_KEY_VOD_HISTORY_BYTES, sHistoryBytes);
    }

    /**
     * 获取平均流量（Byte/s）
     */
    private static float getHistoryAverageNetSpeedValue() {
        updateHistoryData();
        // The division is done in float, so a zero history time yields Infinity or NaN rather than
        // an exception; NaN fails every threshold and prints as 0B/s. For example, 5,000,000 bytes
        // over 10,000 ms gives 500,000 B/s.
        return (float) (sHistoryBytes * 1000L) / sHistoryTime;
    }

    private static void updateHistoryData() {
        long curTime = System.currentTimeMillis();
        long curBytes = TrafficStats.getTotalRxBytes();
        sHistoryTime += curTime - sLastTime;
        sHistoryBytes += curBytes - sLastBytes;
        sLastTime = curTime;
        sLastBytes = curBytes;
    }

    /**
     * 获取平均流量（Byte/s）
     */
    private static float getAverageNetSpeedValue() {
        long curBytes = TrafficStats.getTotalRxBytes();
        long curTime = System.currentTimeMillis();
        // This counts from the values captured by init, not from the moving checkpoint, so
        // updateHistoryData and save do not affect this reading.
        return (float) ((curBytes - sBootBytes) * 1000L) / (curTime - sBootTime);
    }

}
