/*
 * Declares the reporting hooks for a header activity: starting a report with a parameter map,
 * ending it, and resuming it.
 */
package com.cyvenor.live.tools.open;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.HashMap;

/**
 * @desc PVS打点
 */
public interface IHeaderStatistics extends IProguard {

    /**
     * 开始活动接口
     * @param params
     */
    void reportHeaderActVV(HashMap<String,String> params);

    /**
     * 结束活动接口
     */
    void endReportHeaderActVV();

    void resumeHeaderActVV();

}
