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
        // mParams is built once and reused. Each sendPageLoadEvent call overwrites the same keys,
        // so base values such as time keep their construction-time values across calls.
        mParams = mData.createBaseRequestParams();
    }

    @Override
    protected String getReportUrl() {
        return DeviceUtil.isHdVersion() ?  "https://hd-report.example/pv.php" : "http://report.example/pv.php";
    }

    public void sendPageLoadEvent(String cpn, String cpid, String fpid, String fpn, String url, String refType, String skw){
        mParams.put("cpn", cpn);
        mParams.put("cpid", cpid);
        mParams.put("fpid", fpid);
        mParams.put("fpn", fpn);
        mParams.put("url", url);
        mParams.put("ref", refType);
        // The search keyword goes under key "fsf", while GHPVEventData sends it as "skw". The
        // mParams built in the constructor also already contains an "skw" entry, which is sent
        // alongside.
        mParams.put("fsf", skw);
        mReporter.getByParams(getReportUrl(), mParams);
    }

    public void sendEventData(GHPVEventData data) {
        // Unlike sendPageLoadEvent, this call builds new params for each send, so the base values
        // are current.
        RequestParams params = data.createBaseRequestParams();
        mReporter.getByParams(getReportUrl(), params);
    }
}
