/*
 * Flattens a CvCollector into the string map that is delivered as a CV event. It adds the app
 * channel and report parameters taken from global singletons.
 */
package com.cyvenor.reporter.data.cv;

import android.util.ArrayMap;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.LobStringUtil;
import com.cyvenor.reporter.base.DataFormatter;

public class CvFormatter implements DataFormatter<CvCollector> {


    @WithTryCatchRuntime
    @Override
    public ArrayMap<String, String> format(CvCollector collector) {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("logtype", collector.getLogType());
        // Null mod and cntp become empty strings so their keys are always present. logtype, ch,
        // rch and rdc are put exactly as returned, with no default.
        map.put("mod", collector.getMod() != null ? collector.getMod() : "");
        map.put("cntp", collector.getCntp() != null ? collector.getCntp() : "");
        // agemod is the only optional key: a null value leaves it out of the map.
        if (collector.getAgemod() != null) {
            map.put("agemod", collector.getAgemod());
        }
        String lob = LobStringUtil.objectToLobString(collector.getLob());
        // A null lob string is sent as an empty string.
        map.put("lob", lob == null ? "" : lob);
        map.put("ch", AppBaseInfoUtil.getChannel());
        map.put("rch", ReportParamsManager.getInstance().getRch());
        map.put("rdc", ReportParamsManager.getInstance().getRdc());
        // bid is the same fixed literal in every map.
        map.put("bid","30.2.1");

        return map;
    }
}
