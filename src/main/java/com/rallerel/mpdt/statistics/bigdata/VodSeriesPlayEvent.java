/*
 * Sends a series-play report for video on demand. sendData copies its arguments into static fields
 * of VodSeriesPlayData, builds request parameters from them, adds fcpa and bid, and posts them to
 * a URL chosen by region. Because those static fields and the sIdx counter persist between calls,
 * each report's fcpa is the cpa of the call before it. sendDataAfterResume re-posts the stored
 * fields with fcpa forced empty.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.VodSeriesPlayData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

public class VodSeriesPlayEvent extends BaseDataEvent {

    public static VodSeriesPlayEvent createEvent(Context context) {
        return new VodSeriesPlayEvent(context);
    }

    private VodSeriesPlayEvent(Context context) {
        super(context);
        this.context = context;
    }

    public void sendData(String cpn, String fpn, String cpa, String vid, String bdid, String plid, String bsid, String cid, String ap, String pt, String pay, String istry, String cf, String isfull, String ctl, String ftl) {
        // Example: calls with cpa "A" and then "B" send fcpa "" and then "A".
        VodSeriesPlayData.sFcpa = VodSeriesPlayData.cpa; //需要在更新cpa之前更新fcpa
        String fcpa = VodSeriesPlayData.sFcpa;
        // sIdx stays 0 until the first sendData call increments it, so only that first report
        // sends an empty fcpa.
        fcpa = VodSeriesPlayData.sIdx == 0 ? "" : fcpa; // 第一次为空
        VodSeriesPlayData.cpn = cpn;
        VodSeriesPlayData.fpn = fpn;
        VodSeriesPlayData.cpa = cpa;
        VodSeriesPlayData.vid = vid;
        VodSeriesPlayData.bdid = bdid;
        VodSeriesPlayData.plid = plid;
        VodSeriesPlayData.bsid = bsid;
        VodSeriesPlayData.cid = cid;
        VodSeriesPlayData.ap = ap;
        VodSeriesPlayData.pt = pt;

        VodSeriesPlayData.pay = pay;
        VodSeriesPlayData.istry = istry;
        VodSeriesPlayData.cf = cf;
        VodSeriesPlayData.isfull = isfull;
        VodSeriesPlayData.ctl = ctl;
        VodSeriesPlayData.ftl = ftl;
        VodSeriesPlayData builder = new VodSeriesPlayData();
        RequestParams param = builder.getRequestParams();
        VodSeriesPlayData.sIdx += 1; // 此行在getRequestParams之后
        param.put("fcpa", fcpa);
        param.put("bid", "2.5.2");
        mReporter.postByParams(getReportUrl(), param);
        // After each post, seriesFpn is set to the current page-view pvFpn.
        ReportParamsManager.getInstance().seriesFpn = ReportParamsManager.getInstance().pvFpn;
    }


    /**
     * 恢复播放后重新上报系列播放，fcpa 置空
     */
    public void sendDataAfterResume() {
        VodSeriesPlayData.sFcpa = VodSeriesPlayData.cpa; //需要在更新cpa之前更新fcpa
        VodSeriesPlayData builder = new VodSeriesPlayData();
        RequestParams param = builder.getRequestParams();
        param.put("fcpa", "");  //继续播放，那么此次播放为series第一次上报，所以为空
        param.put("bid", "2.5.2");
        mReporter.postByParams(getReportUrl(), param);
        ReportParamsManager.getInstance().seriesFpn = ReportParamsManager.getInstance().pvFpn;
    }

    @Override
    protected String getReportUrl() {
        // Non-overseas builds post to the dispatcher endpoint, and overseas builds post to the
        // oversea host.
        return !AppBaseInfoUtil.isOverSea() ? "https://report.video.example/dispatcher.do"
                : "https://report-oversea.video.example/sp.php";
    }
}
