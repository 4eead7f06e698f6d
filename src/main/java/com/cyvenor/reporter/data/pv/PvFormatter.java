/*
 * Flattens a PvCollector into an ArrayMap of string parameters. It writes the collector's log type
 * and page fields, then its lob turned into a string by LobStringUtil, then channel and report
 * values read from AppBaseInfoUtil and the ReportParamsManager singleton.
 */
package com.cyvenor.reporter.data.pv;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.LobStringUtil;
import com.cyvenor.reporter.base.DataFormatter;

/**
 * pv数据格式化
 */
public class PvFormatter implements DataFormatter<PvCollector> {
    @Override
    @WithTryCatchRuntime
    public ArrayMap<String, String> format(PvCollector data) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("logtype", data.getLogType());
        // A null cntp or lastp is sent as an empty string, so these keys are present in every map;
        // agemod, by contrast, is left out entirely when null.
        map.put("cntp", null != data.getCntp() ? data.getCntp() : "");
        map.put("lastp", null != data.getLastp() ? data.getLastp() : "");
        if (null != data.getAgemod()) {
            map.put("agemod", data.getAgemod());
        }

        // If the lob cannot be turned into a string and null comes back, lob is still sent, as an
        // empty string.
        String lob = LobStringUtil.objectToLobString(data.getLob());
        map.put("lob", null != lob ? lob : "");

        map.put("ch", AppBaseInfoUtil.getChannel());
        map.put("rch", ReportParamsManager.getInstance().getRch());
        map.put("rdc", ReportParamsManager.getInstance().getRdc());
        map.put("bid", "30.1.2");

        // svid is added only when TextUtils.isEmpty is false, so a null or empty value omits the
        // key instead of sending a blank one.
        String svid = ReportParamsManager.getInstance().getSvid();
        if (!TextUtils.isEmpty(svid)) {
            map.put("svid", svid);
        }
        return map;
    }
}
