/*
 * Builds ad statistics records for one context and hands them, serialized by fastjson, to
 * SendDataUtil. Each report method creates a fresh data object and fills in the caller's values.
 * It then stamps the network type, the current time in milliseconds and the GPS text saved under
 * PREF_GPS_MSG before sending.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.AdExitData;
import com.rallerel.mpdt.data.AdRequestData;
import com.rallerel.mpdt.util.NetworkUtil;
import com.rallerel.mpdt.util.PreferencesUtil;
import com.rallerel.mpdt.util.SendDataUtil;

/**
 * 广告统计事件
 */
public class AdEvent {

    private Context mContext;
    /**
     * 获取事件的对象
     * @param ctx
     *            上下文
     * @return 实例
     */
    public static AdEvent createEvent(Context ctx) {
        // Each call returns a new event bound to ctx; no instance is cached.
        AdEvent event = new AdEvent(ctx);
        return event;
    }

    private AdEvent(Context ctx) {
        mContext = ctx;
    }

    /**
     * Sent on the ad exit channel. adsTime is passed through as a string, while adNo, adNum,
     * adTotalTime and apit are copied as given.
     */
    public void userExitByManual(String vid, int adNo, int adNum, String adsTime, int adTotalTime,
                                 int apit, boolean isPhoneVersion) {

        AdExitData adExitData = new AdExitData(mContext, vid, isPhoneVersion);
        adExitData.setAdno(adNo);
        adExitData.setAdnum(adNum);
        adExitData.setAdstime(adsTime);
        adExitData.setAdtt(adTotalTime);
        adExitData.setApit(apit);

        adExitData.setNet(NetworkUtil.getNetwork(mContext));
        adExitData.setTime(System.currentTimeMillis());
        // An empty string is sent when no GPS text has been saved.
        adExitData.setGps(PreferencesUtil.getString(mContext,"PREF_GPS_MSG", ""));

        SendDataUtil.postAdExitData(JSON.toJSONString(adExitData));
    }

    /**
     * Applies the same network, time and GPS stamps as userExitByManual but no ad counters, and
     * posts on the last-request channel.
     */
    public void adSecondRequestReport(String vid, boolean isPhoneVersion) {
        AdRequestData adRequestData = new AdRequestData(mContext, vid, isPhoneVersion);
        adRequestData.setNet(NetworkUtil.getNetwork(mContext));
        adRequestData.setTime(System.currentTimeMillis());
        adRequestData.setGps(PreferencesUtil.getString(mContext, "PREF_GPS_MSG", ""));
        SendDataUtil.postAdLastRequestData(JSON.toJSONString(adRequestData));
    }
}
