package com.cyvenor.live.tools.open;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.HashMap;

/**
 * Adds VOD, activity, artist, PVS and CDN reports to the header-level calls inherited from
 * IHeaderStatistics.
 */
public interface IReportstatistics extends IHeaderStatistics,IProguard {

    /**
     * 上报VOD点播打点数据接口
     * @param params
     */
    void reportVodVV(HashMap<String,String> params);

    /**
     * 开始活动接口
     * @param params
     */
    void reportActVV(HashMap<String,String> params);

    /**
     * 开始艺人播放接口
     * @param params
     */
    void reportArtVV(HashMap<String,String> params);

    /**
     * 上报PVS数据接口
     * @param params
     */
    void reportPVS(HashMap<String,String> params);

    /**
     * @desc  Cdn上报
     * @param params
     */
    void reportCdn(HashMap<String,String> params);

}
