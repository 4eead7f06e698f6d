/*
 * Singleton reporter for click events. Most methods build RequestParams from an EventClickData,
 * add pos, dc, cpn and cpid plus a fixed bid, and post to an endpoint picked by the overseas flag.
 * cpn is read from ReportParamsManager.pvFpn at send time, except in reportShareClick, where the
 * caller supplies it. cpid usually falls back to pvFpid when the data has none. reportShareClick
 * can also fire an answer PV report and a share-success broadcast. Creating the singleton
 * initializes BigDataAgent if it is not yet initialized.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AnswerSwtich;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.data.AnswerData;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.data.aphone.agent.BigDataAgent;

public class ClickEvent extends BaseDataEvent {

    private final static String TAG = "ClickEvent";
    /**
     * volatile is needed for the double-checked locking in createEvent to publish a fully built
     * instance.
     */
    private static volatile ClickEvent sInstance;
    /**
     * Remembered across reportShareClick calls: a non-empty argument replaces it, and an empty one
     * reuses the last value, which is null before the first one is set.
     */
    private String dcString;
    public final static String ACTION_SHARE_SUCCESS = "com.rallerel.imgo.action.SHARE_SUCCESS";
    public final static String All_ACTION_SHARE_SUCCESS = "com.rallerel.imgo.action.all.SHARE_SUCCESS";
    public final static String KEY_REPORT_SHARE_STATE = "reportShareState";
    public final static String KEY_SHARE_TARGET = "shareTarget";
    private Context mContext;
    public static String mFantuanId;

    public static boolean isVodFantuanShare;
    public static String mFeedId;

    public int shareType = -1;

    /**
     * Double-checked lock. The first caller's application context is kept, so later context
     * arguments are ignored and no Activity is held.
     */
    public static ClickEvent createEvent(Context context) {
        if (sInstance == null) {
            synchronized (ClickEvent.class) {
                if (sInstance == null) {
                    sInstance = new ClickEvent(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private ClickEvent(Context context) {
        super(context);
        mContext = context;
        // BigDataAgent is initialized here only if no one has done so yet, which makes creating
        // the singleton idempotent for the agent.
        if (!BigDataAgent.getInstance().isInitialized()) {
            BigDataAgent.getInstance().init(context);
        }
    }

    public void reportData(EventClickData data) {
        if (null != data) {
            RequestParams params = data.createRequestParams();
            // A null or empty pos is sent as "" rather than omitted.
            final String pos = TextUtils.isEmpty(data.getPos()) ? "" : data.getPos();
            params.put("pos", pos);
            // dc is sent empty here, unlike reportSchemaData, which takes it from getRdc.
            params.put("dc", "");

            final String cpn = ReportParamsManager.getInstance().pvFpn;
            // The data's own cpid wins; the current page id pvFpid is used only when it is empty.
            final String cpid =
                    TextUtils.isEmpty(data.getCpid()) ? ReportParamsManager.getInstance().pvFpid : data.getCpid();
            params.put("cpn", cpn);
            params.put("cpid", cpid);
            params.put("bid", "2.5.5.5");
            mReporter.postByParams(getReportUrl(), params);
        }
    }

    /**
     * Sends rtime and cpn but sets no pos, dc or cpid of its own.
     */
    public void reportVodSt(EventClickData data) {
        if (null != data) {
            RequestParams params = data.createRequestParams();
            params.put("rtime", data.getRtime());
            final String cpn = ReportParamsManager.getInstance().pvFpn;
            params.put("cpn", cpn);
            params.put("bid", "2.5.5.5");
            mReporter.postByParams(getReportUrl(), params);
        }
    }


    /**
     * Adds the same fields as reportData and passes the listener through to postByParams.
     */
    public void reportDataNormal(EventClickData data, StatisticsRequestListener listener) {
        if (null != data) {
            RequestParams params = data.createRequestParams();
            final String pos = TextUtils.isEmpty(data.getPos()) ? "" : data.getPos();
            params.put("pos", pos);
            params.put("dc", "");

            final String cpn = ReportParamsManager.getInstance().pvFpn;
            final String cpid =
                    TextUtils.isEmpty(data.getCpid()) ? ReportParamsManager.getInstance().pvFpid : data.getCpid();
            params.put("cpn", cpn);
            params.put("cpid", cpid);
            params.put("bid", "2.5.5.5");

            mReporter.postByParams(getReportUrl(), params, listener);
        }
    }

    /**
     * Adds the same fields as reportData and posts without a listener.
     */
    public void reportDataNormal(EventClickData data) {
        if (null != data) {
            RequestParams params = data.createRequestParams();
            final String pos = TextUtils.isEmpty(data.getPos()) ? "" : data.getPos();
            params.put("pos", pos);
            params.put("dc", "");

            final String cpn = ReportParamsManager.getInstance().pvFpn;
            final String cpid =
                    TextUtils.isEmpty(data.getCpid()) ? ReportParamsManager.getInstance().pvFpid : data.getCpid();
            params.put("cpn", cpn);
            params.put("cpid", cpid);
            params.put("bid", "2.5.5.5");

            mReporter.postByParams(getReportUrl(), params);
        }
    }

    /**
     * Only bid is added; every other field comes from the data's own RequestParams.
     */
    public void reportSchemaFromData(EventClickData data) {
        if (null != data) {
            RequestParams params = data.createRequestParams();
            params.put("bid", "2.5.5.5");
            mReporter.postByParams(getReportUrl(), params);
        }
    }

    /**
     * Package-private and called by CLReportEvent after its delay, so cpn and dc reflect the state
     * at send time, not at the click.
     */
    void reportSchemaData(EventClickData data) {
        if (null != data) {
            RequestParams params = data.createRequestParams();
            final String pos = TextUtils.isEmpty(data.getPos()) ? "" : data.getPos();
            params.put("pos", pos);
            params.put("dc",ReportParamsManager.getInstance().getRdc());

            params.put("cpn", ReportParamsManager.getInstance().pvFpn);
            final String cpid =
                    TextUtils.isEmpty(data.getCpid()) ? ReportParamsManager.getInstance().pvFpid : data.getCpid();
            params.put("cpid", cpid);
            params.put("bid", "2.5.5.5");
            mReporter.postByParams(getReportUrl(), params);
        }
    }

    public void reportShareClick(EventClickData data,
                                 String pos, String cpn, String cpid, String dcString) {
        if (null != data) {
            if (!TextUtils.isEmpty(dcString)) {
                this.dcString = dcString;
            }
            //回答sdk逻辑
            if(TextUtils.equals(data.getAct(),"shareresult")  && AnswerSwtich.getInstance().getAnswerShare() && TextUtils.equals("0",data.getValue())) {
                AnswerSwtich.getInstance().setAnswerShare(false);
                AnswerData answerData = new AnswerData();
                answerData.setHtype("8");
                answerData.setEntrance(AnswerSwtich.getInstance().getEntrance());
                answerData.setRtype("2");
                AnswerEvent.createEvent(context).reportPV(answerData);
                // The broadcast carries the caller's pos as the share target.
                Intent intent = new Intent(ACTION_SHARE_SUCCESS);
                intent.putExtra(KEY_SHARE_TARGET, pos);
                mContext.sendBroadcast(intent);
            }
            RequestParams params = data.createRequestParams();

            // pos, cpn and cpid are taken from the arguments as they are, with none of the
            // fallbacks used by reportData.
            params.put("pos", pos);
            params.put("dc", this.dcString);

            params.put("cpn", cpn);
            params.put("cpid", cpid);
            params.put("bid", "2.5.5.5");

            mReporter.postByParams(getReportUrl(), params);

            LogUtil.e(TAG, String.format("reportShareClick: position=%s,cpn=%s,cpid=%s", pos, cpn, cpid));
        }
    }

    @Override
    protected String getReportUrl() {
        String reportUrl = null;
        // Domestic and overseas click reports go to different hosts; CommentEvent uses the same
        // pair.
        if (!AppBaseInfoUtil.isOverSea()) {
            reportUrl = "https://aphone.v1.report.example/dispatcher.do";
        } else {
            reportUrl = "https://hd-aphone-v0.log.report.example/click.php";
        }
        return reportUrl;
    }

    public void reportNavsort(String cpid, String pos) {
        EventClickData data = new EventClickData("navsort", pos, cpid);
        // Only bid is added; pos and cpid reach the request only through EventClickData.
        RequestParams params = data.createRequestParams();
        params.put("bid", "2.5.5.5");
        mReporter.postByParams(getReportUrl(), params);
    }

    public void reportMy(String pos, String cpid) {
        EventClickData data = new EventClickData("my",pos,cpid);
        RequestParams params = data.createRequestParams();
        params.put("cpn", ReportParamsManager.getInstance().pvFpn);
        // Same fallback rule as reportData: the data's cpid if non-empty, otherwise pvFpid.
        final String cpidStr = TextUtils.isEmpty(data.getCpid()) ? ReportParamsManager.getInstance().pvFpid : data.getCpid();
        params.put("cpid", cpidStr);
        params.put("dc", "");
        params.put("bid", "2.5.5.5");
        mReporter.postByParams(getReportUrl(), params);
    }

    public void reportAutoStopClicK(String pos, String cpid) {
        // createEvent returns this same singleton, so this is equivalent to calling reportData
        // with act "tpo".
        ClickEvent.createEvent(context).reportData(new EventClickData("tpo", pos, cpid));
    }

    public void reportLive(String pos, String cpid) {
        EventClickData data = new EventClickData("liver", pos, cpid);
        RequestParams params = data.createRequestParams();
        params.put("cpn", ReportParamsManager.getInstance().pvFpn);
        // cpid is always pvFpid here, with no check of the data's own cpid, unlike reportMy.
        params.put("cpid", ReportParamsManager.getInstance().pvFpid);
        params.put("dc", "");
        params.put("bid", "2.5.5.5");
        mReporter.postByParams(getReportUrl(), params);
    }


    public void reportOfflineClick(String pos, String cpid) {
        EventClickData data = new EventClickData("ol", pos, cpid);

        RequestParams params = data.createRequestParams();
        params.put("cpn", ReportParamsManager.getInstance().pvFpn);
        params.put("cpid", ReportParamsManager.getInstance().pvFpid);
        params.put("dc", "");
        params.put("bid", "2.5.5.5");

        mReporter.postByParams(getReportUrl(), params);
    }

    public void reportVipClick(String position,String vloc,String vipdc){
        // For example, vloc "3" and vipdc "ab" give "vloc=3&vipdc=ab", which is passed as the
        // data's third constructor argument and then posted through reportDataNormal.
        final String cpMap = "vloc=" + vloc + "&vipdc=" + vipdc;
        EventClickData data = new EventClickData("vimp", position, cpMap);
        reportDataNormal(data);
    }



}
