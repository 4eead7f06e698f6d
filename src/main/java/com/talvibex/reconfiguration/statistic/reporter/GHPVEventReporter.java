package com.talvibex.reconfiguration.statistic.reporter;

import android.content.Context;

import com.rallerel.imgo.util.DeviceUtil;
import com.talvibex.reconfiguration.statistic.RequestParams;
import com.talvibex.reconfiguration.statistic.event.GHPVEventData;

/**
 * 游戏大厅Pv事件上报器。
 */
public class GHPVEventReporter extends GHBaseEventReporter {

    private GHPVEventData mData;
    private RequestParams mParams;

    public GHPVEventReporter(Context context) {
        super(context);
        mData = new GHPVEventData();
        // mParams is built here and rebuilt from fresh event data on each sendPageLoadEvent call,
        // so base values such as time are current for every send.
        mParams = mData.createBaseRequestParams();
    }

    @Override
    protected String getReportUrl() {
        return DeviceUtil.isHdVersion() ?  "https://hd-report.example/pv.php" : "http://report.example/pv.php";
    }

    public void sendPageLoadEvent(String cpn, String cpid, String fpid, String fpn, String url, String refType, String skw){
        mData = new GHPVEventData();
        mParams = mData.createBaseRequestParams();
        mParams.put("cpn", cpn);
        mParams.put("cpid", cpid);
        mParams.put("fpid", fpid);
        mParams.put("fpn", fpn);
        mParams.put("url", url);
        mParams.put("ref", refType);
        // The search keyword goes under key "skw", as GHPVEventData sends it. This replaces
        // the "skw" entry already present in the base params.
        mParams.put("skw", skw);
        mReporter.getByParams(getReportUrl(), mParams);
    }

    public void sendEventData(GHPVEventData data) {
        // Like sendPageLoadEvent, this call builds new params for each send, so the base values
        // are current.
        RequestParams params = data.createBaseRequestParams();
        mReporter.getByParams(getReportUrl(), params);
    }
}
