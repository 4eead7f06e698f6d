/*
 * Builds ad statistics records and posts them as JSON through the inherited report sender.
 * Instances come only from createEvent. Each method fills a data object with the caller's values,
 * then adds the current network type, wall-clock time in milliseconds and the GPS string stored
 * under PREF_GPS_MSG (empty if absent). It then serializes the record and posts it.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.data.AdExitData;
import com.rallerel.mpdt.data.AdRequestData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.json.JsonUtil;

public class AdEvent extends BaseDataEvent {

    public static AdEvent createEvent(Context context) {
        AdEvent adEvent = new AdEvent(context);
        return adEvent;
    }

    private AdEvent(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reports a manual exit during ad playback; adno, adnum, adstime, adtt and apit are copied
     * unchanged onto the exit record.
     */
    public void userExitByManual(String uid,int adno, int adnum, String adstime,
                                 int adtt, int apit,boolean isPhoneVersion,boolean isP2P) {
        AdExitData adExitData = new AdExitData(context, uid,isPhoneVersion,isP2P);
        adExitData.setAdno(adno);
        adExitData.setAdnum(adnum);
        adExitData.setAdstime(adstime);
        adExitData.setAdtt(adtt);
        adExitData.setApit(apit);

        adExitData.setNet(NetworkUtil.getNetwork());
        adExitData.setTime(System.currentTimeMillis());
        adExitData.setGps(PreferencesUtil.getString("PREF_GPS_MSG",""));
        report.postAdExitData(JsonUtil.objectToJsonString(adExitData, AdExitData.class));
    }

    /**
     * Carries only the shared fields and is posted through postAdLastRequestData rather than the
     * exit endpoint.
     */
    public void adSecondRequestReport(String uid,boolean isPhoneVersion,boolean isP2P) {
        AdRequestData adRequestData = new AdRequestData(context, uid,isPhoneVersion,isP2P);
        adRequestData.setNet(NetworkUtil.getNetwork());
        adRequestData.setTime(System.currentTimeMillis());
        adRequestData.setGps(PreferencesUtil.getString("PREF_GPS_MSG",""));
        report.postAdLastRequestData(JsonUtil.objectToJsonString(adRequestData, AdRequestData.class));
    }
}
