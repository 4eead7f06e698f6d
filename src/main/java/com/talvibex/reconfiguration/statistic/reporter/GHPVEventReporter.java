package com.talvibex.reconfiguration.statistic.reporter;

import android.content.Context;

import com.rallerel.imgo.util.DeviceUtil;
import com.talvibex.reconfiguration.statistic.RequestParams;
import com.talvibex.reconfiguration.statistic.event.GHPVEventData;

/**
 * 游戏大厅Pv事件上报器。
 */
public class GHPVEventReporter extends GHBaseEventReporter {

    public GHPVEventReporter(Context context) {
        super(context);
    }

    @Override
    protected String getReportUrl() {
        return DeviceUtil.isHdVersion() ?  "https://hd-report.example/pv.php" : "http://report.example/pv.php";
    }

    public void sendPageLoadEvent(String cpn, String cpid, String fpid, String fpn, String url, String refType, String skw){
        // The params are built from fresh event data on each call, so base values such as time
        // are current for every send.
        RequestParams params = new GHPVEventData().createBaseRequestParams();
        params.put("cpn", cpn);
        params.put("cpid", cpid);
        params.put("fpid", fpid);
        params.put("fpn", fpn);
        params.put("url", url);
        params.put("ref", refType);
        // The search keyword goes under key "skw", as GHPVEventData sends it. This replaces
        // the "skw" entry already present in the base params.
        params.put("skw", skw);
        mReporter.getByParams(getReportUrl(), params);
    }

    public void sendEventData(GHPVEventData data) {
        // Like sendPageLoadEvent, this call builds new params for each send, so the base values
        // are current.
        RequestParams params = data.createBaseRequestParams();
        mReporter.getByParams(getReportUrl(), params);
    }
}
