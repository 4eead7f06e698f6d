/*
 * Reports a failed ad fetch to the statistics backend. sendData copies the fetch id, tpn, CDN and
 * request count into an AdlostData. It turns that record into request parameters and hands them to
 * the inherited sender's getAdLostData.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.mpdt.data.AdlostData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

/**
 *
 * 向大数据上报广告拉取失败日志
 *
 */
public class AdLostEvent extends BaseDataEvent {

    public AdLostEvent(Context context) {
        super(context);
    }

    public static AdLostEvent createEvent(Context context) {
        AdLostEvent adEvent = new AdLostEvent(context);
        return adEvent;
    }

    /**
     * @param lostid 拉取唯一id
     * @param tpn
     * @param cd 使用的广告cdn
     * @param adindex 广告请求次数
     */
    public void sendData(String lostid, String tpn, String cd, int adindex){
        AdlostData adlostData = new AdlostData();
        adlostData.setLostid(lostid);
        adlostData.setTpn(tpn);
        adlostData.setCd(cd);
        adlostData.setAdindex(adindex);
        // Sent as request parameters rather than as a JSON body, unlike the other events here.
        RequestParams rp = adlostData.getRequestParams();
        report.getAdLostData(rp);
    }
}
