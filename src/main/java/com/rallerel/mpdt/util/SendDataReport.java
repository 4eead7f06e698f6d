/*
 * Sends app statistics reports to fixed HTTP endpoints through one StatisticsNetRequester created
 * in the constructor. Most public entry points wrap their payload in a Message tagged with a WHAT_
 * code and send it to a Handler on the main looper. The payload is a JSON string, RequestParams,
 * or a Bundle for application data. The handler's switch calls a private sender with needretry
 * false and depth 0, which picks a URL and either posts a text or JSON body or passes the params
 * to postParams or getParams for a POST or GET. Failure callbacks may schedule a delayed call
 * through getDelayTime, and the handler-routed senders stop once the depth exceeds MAX_RETRY_TIME,
 * which is 0.
 */
package com.rallerel.mpdt.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.rallerel.common.global.GlobalConfig;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.StatisticsNetRequester;
import com.rallerel.imgo.network.callback.NoTmpRequestListener;
import com.rallerel.imgo.network.callback.StatisticsRequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.mpdt.statistics.bigdata.VVEvent;
import com.cyvenor.json.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用信息上报接口
 */
public class SendDataReport {

    /**
     * Endpoint constants used by the senders below. LIVE_URL serves live heartbeat raw data and
     * getURL when desc is 2, and URL is getURL's default. QA_URL serves both getQsData and
     * getQsSortData, and URL_AD_LOST serves both postAdLostJson and getAdLostData.
     */
    public static final String LIVE_URL = "http://log.event.example/dispatcher.do";
    public static final String URL = "http://log.v2.example/dispatcher.do";
    public static final String QA_URL = "http://v2.log.example/info.php";
    public static final String AdQA_URL = "http://v2.res.log.example/info.php";
    public static final String BUFFER_URL = "http://v1.play.log.example/info.php";
    public static final String ADBUFFER_URL = "http://v1.res.log.example/info.php";
    public static final String STATISTICS_URL = "http://mobile.log.example/data.cgi";
    public static final String STATISTICS_API_CONSUME_TIME_URL = "http://apm.log.example/v1.gif";
    public static final String URL_PASSPORT = "http://log.person.example/r";
    public static final String KPI_EVENT_URL = "http://aphone.v0.example/d_cp.php";
    public static final String URL_AD_LOST = "http://aphone.v0.example/adlost.php";

    /**
     * REPORT_MEDIAINFO_URL is the GET target of postMediaPlayerInfo. RECOMMED_URL is shared by the
     * JSON post in postRecommendJson and the GET in getRecommendData. REPORT_URL_SEARCH has the
     * same text as the locals declared in the three reportSearch senders.
     */
    public static final String REPORT_MEDIAINFO_URL = "http://player.log.example/log.gif";
    public static final String REPORT_MEDIAINFO_QUALITY_URL = "http://player.log.example/playerQuality.gif";
    public static final String REPORT_MEDIAINFO_PERFORMANCE = "http://player.log.example/playerPerformance.gif";
    public static final String RECOMMED_URL = "http://log.rc.example/rpt";
    public static final String REPORT_URL_SEARCH = "http://log.so.example/a.gif";

    /**
     * MONITOR_AD_URL and MONITOR_AD_ERR_URL hold the same text as the locals of the same names in
     * postMonitorAdData and postMonitorAdErrData. The URL_BIG_DATA_ constants map one-to-one onto
     * the getBigData senders, postSystemErrorInfo and getVodPlayListEvent.
     */
    public static final String MONITOR_AD_URL = "http://log.da.example/v1/t";
    public static final String MONITOR_AD_ERR_URL = "http://err.da.example/v1/r";
    public static final String URL_GETUI = "http://apm.log.example/gt.gif";
    public static final String URL_CID_UUID_REPORT = "http://mpns.api.example/mpns/parseLog";
    public static final String URL_ADPLAY = "http://player.log.example/ad.gif";
    public static final String URL_BIG_DATA_BUFFER = "http://aphone.v0.example/buffer.php";
    public static final String URL_BIG_DATA_HEARTBEAT = "http://aphone.v0.example/hb.php";
    public static final String URL_BIG_DATA_PLAYSPEED_URL = "http://aphone.v0.example/vsp.php";
    public static final String URL_BIG_DATA_CLICK_REPORT = "http://iphone.v0.example/click.php";
    public static final String URL_BIG_DATA_ERROR_REPORT = "http://crash.data.v2.example/dispatcher.do";

    /**
     * 点播引流来源
     */
    public static final String PVSOURCE_URL = "http://aphone.v0.example/pv.php";
    /**
     * Target of getMppData, which sends its params as a GET through getParams.
     */
    public static final String Mpp_URL = "http://audit.aaa.example/audit_mpp.html";

    private static final String APPLICATION_TEST_URL = "http://203.0.113.10/dispatcher.do";
    public static final String TEST_URL = "http://203.0.113.10:10080/dispatcher.do";
    public static final String FORMAL_URL = "http://log.v2.example/dispatcher.do";
    /**
     * Body target shared by the raw VOD and non-VOD posts, both offline VV uploads, the ad exit
     * and last-request posts, and the search post. It holds the same text as URL and FORMAL_URL.
     */
    private static final String NOT_LIVE_URL = "http://log.v2.example/dispatcher.do";

    /**
     * Message code for postData(String), set by postErrorJson. It shares the int space of the
     * WHAT_ codes in the handler switch, so its value 36 must stay distinct from every one of
     * them.
     */
    public static final int POST_DATA = 36;


    /**
     * Timeout passed with the header map to postByTextEntity and postByJsonEntity in the raw, ad,
     * recommend, search, application and postRawJsonData calls. The two offline VV uploads pass
     * 15000 instead.
     */
    public static final int TIMEOUT = 10000;
    /**
     * Created once per instance in the constructor and used by every network call here. Replacing
     * it reroutes all reports of this instance.
     */
    private StatisticsNetRequester mRequester;

    private static final boolean IS_TEST = false;

    /**
     * 统计影片播放类型
     */
    public static final String ST_DEFAULT = "0";  // 默认的
    public static final String ST_VOD = "1";      // 点播
    public static final String ST_LIVE = "4";     // 直播

    /**
     * 统计的WHAT
     */
    public static final int WHAT_KPI_EVENT = 4096;
    /**
     * Message codes matched by the handler's switch. The JSON-string codes carry a String in
     * msg.obj, WHAT_APPLICATION_DATA carries a Bundle, and the rest carry RequestParams.
     */
    public static final int WHAT_DATA = 10;
    public static final int WHAT_VOD_DATA = 11;
    public static final int WHAT_LIVE_DATA = 12;
    public static final int WHAT_APPLICATION_DATA = 1;
    public static final int WHAT_QS_DATA = 18;
    public static final int WHAT_AdQS_DATA = 41;
    public static final int WHAT_MPP_DATA = 30;
    public static final int WHAT_QS_SORT_DATA = 31;
    public static final int WHAT_AD_EXIT_DATA = 14;
    public static final int WHAT_AD_REQUEST_DATA = 15;

    public static final int WHAT_BUFFER_DATA = 24;
    public static final int WHAT_ADBUFFER_DATA = 40;
    public static final int WHAT_PVSOURCE_DATA = 25;

    /**
     * None of these four codes, nor WHAT_API_TIME_STATISTIC, has a case in the handler. A message
     * sent with one of them reaches the default branch and is dropped.
     */
    public static final int WHAT_MEDIDA_FRAME_DARA = 26;
    public static final int WHAT_MEDIDA_BUFFER_DARA = 27;
    public static final int WHAT_MEDIDA_PERFORMANCE_DARA = 28;
    public static final int WHAT_MEDIDA_ERROR_DARA = 29;

    public static final int WHAT_GETUI_REPORT = 32;
    public static final int WHAT_RECOMMEND_DATA = 16;
    public static final int WHAT_SEARCH_DATA = 17;
    public static final int WHAT_MONITOR_AD_DATA = 19;
    public static final int WHAT_MONITOR_AD_ERR_DATA = 20;
    public static final int WHAT_REPORT_SEARCH_DATA = 21;
    public static final int WHAT_REPORT_SEARCH_RESULT = 22;
    public static final int WHAT_REPORT_SEARCH_CLICK = 23;

    public static final int WHAT_API_TIME_STATISTIC = 37;
    public static final int WHAT_GETUI = 33;

    public static final int WHAT_AD_LOST = 44;


    public static final int WHAT_ADPLAY = 34;
    public static final int WHAT_RECOMMEND = 35;
    public static final int WHAT_BIG_DATA_BUFFER = 38;
    public static final int WHAT_BIG_DATA_HeartBeat = 39;
    public static final int WHAT_BIG_DATA_PLAYSPEED = 42;
    public static final int WHAT_PASSPORT_GET = 43;


    /**
     * 错误重试策略 最大重试次数
     */
    private static final int MAX_RETRY_TIME = 0;
    /**
     * 错误重试策略 首次重试等待时间
     */
    private static final int FIRST_DELAY_TIME = 10 * 1000;
    /**
     * 错误重试策略 除首次之外其他等待时间
     */
    private static final int MORE_DELAY_TIME = 3 * 10 * 1000;
    /**
     * 错误重试策略 是否开启重试机制
     */
    private static final boolean OPEN_RETRY = false;
    /**
     * debug log tag
     */
    private static final String TAG = "sdk-up";

    /**
     * 是否测试模式
     */
    private static final boolean TESTMODE = false;

    /**
     * Bound to the main looper, so every dispatched sender and its requester call starts on the
     * main thread. This holds even when the message was sent from the worker threads in
     * postSDKJson or postErrorJson. The field is public, so outside code may post to it directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each case casts msg.obj to the type its sender expects. A message whose obj has a
            // different type throws ClassCastException on the main thread. For example,
            // postSDKJson with a RequestParams-based code would fail because it always carries a
            // String.
            switch (msg.what) {
                // KPI events go out as a GET to KPI_EVENT_URL via sendKpiEventData, which itself
                // passes needretry false and depth 0.
                case WHAT_KPI_EVENT:
                    sendKpiEventData((RequestParams) msg.obj);
                    break;
                case WHAT_DATA:
                    postRawData((String) msg.obj, false, 0);
                    break;
                case WHAT_VOD_DATA:
                    postVodRawData((String) msg.obj, false, 0);
                    break;
                case WHAT_GETUI:
                    postGetui((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_LIVE_DATA:
                    postLiveHeartbeatRawData((String) msg.obj, false, 0);
                    break;
                case WHAT_AD_EXIT_DATA:
                    postAdExitJson((String) msg.obj, false, 0);
                    break;
                case WHAT_AD_REQUEST_DATA:
                    postAdLastRequestJson((String) msg.obj, false, 0);
                    break;
                case WHAT_GETUI_REPORT:
                    postGetuiReport((String) msg.obj, false, 0);
                    break;
                case WHAT_APPLICATION_DATA:
                    // Unpacks the Bundle built by postApplicationData(String, int). If "desc" is
                    // absent, getInt yields 0, and getURL then picks the ordinary URL rather than
                    // LIVE_URL.
                    Bundle b = (Bundle) msg.obj;
                    postApplicationData(b.getString("json"), b.getInt("desc"), false, 0);
                    break;
                case WHAT_RECOMMEND_DATA:
                    postRecommendJson((String) msg.obj, false, 0);
                    break;
                case WHAT_SEARCH_DATA:
                    postSearchJson((String) msg.obj, false, 0);
                    break;
                case WHAT_MONITOR_AD_DATA:
                    postMonitorAdData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_MONITOR_AD_ERR_DATA:
                    postMonitorAdErrData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_REPORT_SEARCH_DATA:
                    reportSearchData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_REPORT_SEARCH_RESULT:
                    reportSearchResult((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_REPORT_SEARCH_CLICK:
                    reportSearchClick((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_QS_DATA:
                    getQsData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_BUFFER_DATA:
                    getBufferData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_ADBUFFER_DATA:
                    getADBufferData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_PVSOURCE_DATA:
                    getPvSourceData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_MPP_DATA:
                    getMppData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_QS_SORT_DATA:
                    getQsSortData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_AdQS_DATA:
                    getAdQsData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_RECOMMEND:
                    getRecommendData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_ADPLAY:
                    getAdPlayData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_BIG_DATA_BUFFER:
                    getBigDataBufferData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_PASSPORT_GET:
                    getPassport((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_AD_LOST:
                    getAdLostData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_BIG_DATA_HeartBeat:
                    getBigDataHeartBeatData((RequestParams) msg.obj, false, 0);
                    break;
                case WHAT_BIG_DATA_PLAYSPEED:
                    getBigDataPlaySpeedData((RequestParams) msg.obj, false, 0);
                    break;
                // Sends the serialized error JSON from postErrorJson as the "data" form field to
                // STATISTICS_URL. This path has no depth check or retry.
                case POST_DATA:
                    postData((String) msg.obj);
                    break;
                // Unknown codes, including those defined above without a case, are silently
                // ignored.
                default:
                    break;
            }

        }
    };

    /**
     * The Context is handed only to the requester. No other state is set up, so the handler and
     * the constants are ready as soon as the object exists.
     */
    public SendDataReport(Context context) {
        mRequester = new StatisticsNetRequester(context);
    }

    /**
     * Spawns a thread whose only work is to enqueue a WHAT_DATA message. The actual send still
     * runs in postRawData on the main thread, after the 50-character length check.
     */
    public void postSDKJson(final String json) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.obj = json;
                msg.what = WHAT_DATA;

                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Same as the single-argument form, but the caller picks the code. msg.obj is always a String,
     * so only the string-typed cases work: WHAT_DATA, WHAT_VOD_DATA, WHAT_LIVE_DATA, the two ad
     * JSON codes, the recommend and search codes, WHAT_GETUI_REPORT and POST_DATA.
     */
    public void postSDKJson(final String json, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.obj = json;
                msg.what = what;

                handler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * Enqueues from the calling thread with no worker thread. handleMessage runs later on the main
     * thread, so the payload is not sent before this method returns.
     */
    public void postAdExitData(String json) {
        Message msg = Message.obtain();
        msg.obj = json;
        msg.what = WHAT_AD_EXIT_DATA;

        handler.sendMessage(msg);
    }

    /**
     * Routed to postAdLastRequestJson. JSON of 50 characters or fewer is never sent.
     */
    public void postAdLastRequestData(String json) {
        Message msg = Message.obtain();
        msg.obj = json;
        msg.what = WHAT_AD_REQUEST_DATA;

        handler.sendMessage(msg);
    }

    /**
     * Routed to postRecommendJson, which posts the JSON body to RECOMMED_URL when it is longer
     * than 50 characters.
     */
    public void postRecommendData(String json) {

        Message msg = Message.obtain();
        msg.obj = json;
        msg.what = WHAT_RECOMMEND_DATA;

        handler.sendMessage(msg);
    }

    /**
     * Routed to postSearchJson, which posts the body to NOT_LIVE_URL rather than to
     * REPORT_URL_SEARCH.
     */
    public void postSearchData(String json) {

        Message msg = Message.obtain();
        msg.obj = json;
        msg.what = WHAT_SEARCH_DATA;

        handler.sendMessage(msg);
    }

    /**
     * Routed to the private overload of the same name, which posts to URL_CID_UUID_REPORT with no
     * length check.
     */
    public void postGetuiReport(String json) {

        Message msg = Message.obtain();
        msg.obj = json;
        msg.what = WHAT_GETUI_REPORT;

        handler.sendMessage(msg);
    }

    /**
     * Routed to the private postGetui, which sends the params as a POST to URL_GETUI through
     * postParams.
     */
    public void postGetui(RequestParams params) {
        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_GETUI;

        handler.sendMessage(msg);
    }

    /**
     * The data, result and click reports all end up as a GET of the same search URL. Only the
     * params passed in tell them apart.
     */
    public void reportSearchData(RequestParams params) {

        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_REPORT_SEARCH_DATA;

        handler.sendMessage(msg);
    }

    public void reportSearchResult(RequestParams params) {

        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_REPORT_SEARCH_RESULT;

        handler.sendMessage(msg);
    }

    public void reportSearchClick(RequestParams params) {

        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_REPORT_SEARCH_CLICK;

        handler.sendMessage(msg);
    }

    /**
     * Routed to getQsData, a GET of QA_URL. getQsSortData hits the same URL and differs only in
     * its message code.
     */
    public void getQsData(RequestParams params) {

        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_QS_DATA;

        handler.sendMessage(msg);
    }

    /**
     * Routed to getAdQsData, a GET of AdQA_URL.
     */
    public void getAdQsData(RequestParams params) {

        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_AdQS_DATA;

        handler.sendMessage(msg);
    }

    public void getMppData(RequestParams params) {

        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_MPP_DATA;

        handler.sendMessage(msg);
    }

    public void getQsSortData(RequestParams params) {
        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_QS_SORT_DATA;

        handler.sendMessage(msg);
    }

    /**
     * Routed to getBufferData, a GET of BUFFER_URL.
     */
    public void getBufferData(RequestParams params) {

        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_BUFFER_DATA;

        handler.sendMessage(msg);
    }

    /**
     * Routed to getADBufferData, a GET of ADBUFFER_URL.
     */
    public void getAdBufferData(RequestParams params) {

        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_ADBUFFER_DATA;

        handler.sendMessage(msg);
    }

    public void getPvSourceData(RequestParams params) {

        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_PVSOURCE_DATA;

        handler.sendMessage(msg);
    }

    /**
     * Routed to getAdLostData, a GET of URL_AD_LOST. postAdLostJson posts JSON to the same URL but
     * is not reached from this message.
     */
    public void getAdLostData(RequestParams params) {

        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_AD_LOST;

        handler.sendMessage(msg);
    }

    /**
     * Both ad monitor reports go out as POSTs through postParams, unlike most params reports,
     * which use GET.
     */
    public void postMonitorAdData(RequestParams params) {
        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_MONITOR_AD_DATA;

        handler.sendMessage(msg);
    }

    public void postMonitorAdErrData(RequestParams params) {
        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_MONITOR_AD_ERR_DATA;

        handler.sendMessage(msg);
    }

    public void getAdPlayData(RequestParams params) {

        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_ADPLAY;

        handler.sendMessage(msg);
    }

    public void getRecommendData(RequestParams params) {

        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_RECOMMEND;

        handler.sendMessage(msg);
    }

    /**
     * The three big-data reports (buffer, heartbeat, play speed) each send a GET of their own
     * URL_BIG_DATA_ constant through getParams.
     */
    public void getBigDataBufferData(RequestParams params) {
        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_BIG_DATA_BUFFER;

        handler.sendMessage(msg);
    }

    public void getBigDataHeartBeatData(RequestParams params) {
        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_BIG_DATA_HeartBeat;

        handler.sendMessage(msg);
    }

    public void getBigDataPlaySpeedData(RequestParams params) {
        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_BIG_DATA_PLAYSPEED;
        handler.sendMessage(msg);
    }

    /**
     * Routed to getPassport, a GET of URL_PASSPORT.
     */
    public void getPassport(RequestParams params) {
        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_PASSPORT_GET;

        handler.sendMessage(msg);
    }


    private void postRawData(String json, final boolean needretry, final int retrydeep) {
        SLogUtil.i(TAG, "===postRawData=======");
        SLogUtil.i(TAG, "==sdk send=:" + json);
        // Stops only when the body is long enough to be sent and the depth exceeds 0. A first call
        // (depth 0) passes, while a rescheduled call (depth 1) returns here without sending. A
        // null json throws NullPointerException at this length call.
        if (json.length() > 50 && retrydeep > MAX_RETRY_TIME) {
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep + "   return");
            return;
        }
        // Non-live raw data goes to NOT_LIVE_URL. The live heartbeat variant uses LIVE_URL.
        String url = NOT_LIVE_URL;

        // Bodies of 50 characters or fewer are skipped without logging a failure. A 50-character
        // string sends nothing, and a 51-character one is posted.
        if (json.length() > 50) {//限制长度，json没过来就不发了
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep);
            HashMap<String, String> map = new HashMap<String, String>();
            // Sent as plain text through postByTextEntity, not as JSON, even though the payload is
            // JSON.
            map.put("Content-Type", "text/plain");
            mRequester.postByTextEntity(url, json, new StatisticsRequestListener() {
                @Override
                public void onSuccess(String object) {
                    SLogUtil.i(TAG, "===sdk send=ok:" + object);
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                    if (throwable != null) {
                        SLogUtil.i(TAG, "==sdk send==error::" + statusCode + " " + errorMsg + " "
                                + throwable.getMessage());
                    }
                    // needretry is false from every handler case, so in those paths no retry is
                    // scheduled here. When true, depth 0 waits FIRST_DELAY_TIME (10000) before
                    // calling again with depth 1.
                    if (needretry) {
                        int delay_time = getDelayTime(retrydeep);
                        final int deep = retrydeep;
                        MiscUtil.postOnUiThreadDelayed(new Runnable() {

                            @Override
                            public void run() {
                                int nextDeep = deep + 1;
                                SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                                // The runnable captures json from the outer call. The rescheduled
                                // attempt therefore resends the exact same body, subject to the
                                // depth check at the top.
                                postRawData(json, needretry, nextDeep);
                            }
                        }, delay_time);
                    }
                }
            }, map, TIMEOUT);

        }
    }

    private void postVodRawData(String json, final boolean needretry, final int retrydeep) {
        SLogUtil.i(TAG, "===postVodRawData=======");
        SLogUtil.i(TAG, "==sdk send=:" + json);
        if (json.length() > 50 && retrydeep > MAX_RETRY_TIME) {
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep + "   return");
            return;
        }
        String url = NOT_LIVE_URL;

        if (json.length() > 50) {//限制长度，json没过来就不发了
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep);
            HashMap<String, String> map = new HashMap<String, String>();
            // The extra "special" header marks VOD raw data. It is the only difference from
            // postRawData besides the log text and the empty success callback.
            map.put("special", "true");
            map.put("Content-Type", "text/plain");
            mRequester.postByTextEntity(url, json, new StatisticsRequestListener() {
                @Override
                public void onSuccess(String object) {
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                    if (throwable != null) {
                        SLogUtil.i(TAG, "==sdk send==error::" + statusCode + " " + errorMsg + " "
                                + throwable.getMessage());
                    }
                    if (needretry) {
                        int delay_time = getDelayTime(retrydeep);
                        final int deep = retrydeep;
                        MiscUtil.postOnUiThreadDelayed(new Runnable() {

                            @Override
                            public void run() {
                                int nextDeep = deep + 1;
                                SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                                postVodRawData(json, needretry, nextDeep);
                            }
                        }, delay_time);
                    }
                }
            }, map, TIMEOUT);

        }
    }


    /**
     * Offline VV record sent as text/plain with special=true and a 15000 ms timeout. A failure at
     * depth 0 schedules one more attempt after 10000 ms; a failed retry is not sent again.
     */
    public void postOfflineVVSingleData(final Context ctx, final String json, final int retrydeep) {
        // Unlike the handler-routed raw senders, this has no length check and no MAX_RETRY_TIME
        // check. It always posts, and only the failure callback limits repeats.
        String url = NOT_LIVE_URL;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("special", "true");
        map.put("Content-Type", "text/plain");
        mRequester.postByTextEntity(url, json, new StatisticsRequestListener() {
            @Override
            public void onSuccess(String object) {

            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                // 重试次数达到上限后不再上传
                if (retrydeep >= 1) {
                    return;
                }
                // Only depth 0 reaches here, so the delay is always FIRST_DELAY_TIME (10000)
                // before the single extra attempt at depth 1.
                final int delay_time = getDelayTime(retrydeep);
                MiscUtil.postOnUiThreadDelayed(new Runnable() {

                    @Override
                    public void run() {
                        int nextDeep = retrydeep + 1;
                        postOfflineVVSingleData(ctx, json, nextDeep);
                    }
                }, delay_time);
            }

        }, map, 15000);
    }

    /**
     * Bulk upload of saved offline VV data. Depths 0 and 1 both send: a failure at 0 waits 10000
     * and retries at depth 1, and a failure at 1 waits 30000 and then returns here at depth 2.
     * That makes at most two requests.
     */
    public void postOfflineVVSaveData(final Context ctx, final String json, final int retrydeep) {
        if (retrydeep > 1) {
            return;
        }
        String url = NOT_LIVE_URL;
        HashMap<String, String> map = new HashMap<String, String>();
        // The "package" header and the JSON content type set this batch apart from the
        // single-record upload, which sends "special" and text/plain.
        map.put("package", "true");
        map.put("Content-Type", "application/json");
        mRequester.postByJsonEntity(url, json, new StatisticsRequestListener() {
            @Override
            public void onSuccess(String object) {
                // Saved offline data is cleared only after a successful upload, so a failed batch
                // stays stored for a later call.
                VVEvent.createEvent(ctx).clearOffLineSaveData();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                // Retries without a needretry flag. Every failure below depth 2 reschedules, with
                // the depth-based delay from getDelayTime.
                final int delay_time = getDelayTime(retrydeep);
                MiscUtil.postOnUiThreadDelayed(new Runnable() {

                    @Override
                    public void run() {
                        int nextDeep = retrydeep + 1;
                        postOfflineVVSaveData(ctx, json, nextDeep);
                    }
                }, delay_time);
            }

        }, map, 15000);
    }

    private void postLiveHeartbeatRawData(String json, final boolean needretry, final int retrydeep) {
        SLogUtil.i(TAG, "===postLiveHeartbeatRawData=======");
        SLogUtil.i(TAG, "==sdk send=:" + json);
        if (json.length() > 50 && retrydeep > MAX_RETRY_TIME) {
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep + "   return");
            return;
        }
        // The only raw-data sender that targets LIVE_URL. It posts as JSON, where the VOD and
        // non-VOD raw senders post plain text.
        String url = LIVE_URL;
        if (json.length() > 50) {//限制长度，json没过来就不发了
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Content-Type", "application/json");
            // Same 50-character threshold and depth check as postRawData, but sent through
            // postByJsonEntity with an application/json header.
            mRequester.postByJsonEntity(url, json, new StatisticsRequestListener() {

                @Override
                public void onSuccess(String object) {
                    SLogUtil.i(TAG, "===sdk send=ok:" + (object != null ? object.toString() : ""));
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                    if (throwable != null) {
                        SLogUtil.i(TAG, "==sdk send==error::" + statusCode + " " + errorMsg + " "
                                + throwable.getMessage());
                    }
                    if (needretry) {
                        int delay_time = getDelayTime(retrydeep);
                        final int deep = retrydeep;
                        MiscUtil.postOnUiThreadDelayed(new Runnable() {

                            @Override
                            public void run() {
                                int nextDeep = deep + 1;
                                SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                                postLiveHeartbeatRawData(json, needretry, nextDeep);
                            }
                        }, delay_time);
                    }
                }
            }, map, TIMEOUT);

        }
    }

    /**
     * 广告播放信息上报接口
     *
     * @param json
     */
    private void postAdExitJson(String json, final boolean needretry, final int retrydeep) {
        SLogUtil.i(TAG, "===postAdExitData=======");
        SLogUtil.i(TAG, "==sdk send=:" + json);
        if (json.length() > 50 && retrydeep > MAX_RETRY_TIME) {
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep + "   return");
            return;
        }
        // Ad exit data shares NOT_LIVE_URL with raw data but is posted as JSON. Bodies of 50
        // characters or fewer are skipped.
        String url = NOT_LIVE_URL;

        if (json.length() > 50) {//限制长度，json没过来就不发了
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Content-Type", "application/json");
            mRequester.postByJsonEntity(url, json, new StatisticsRequestListener() {

                @Override
                public void onSuccess(String object) {
                    SLogUtil.i(TAG, "===sdk send=ok:" + (object != null ? object.toString() : ""));
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                    if (throwable != null) {
                        SLogUtil.i(TAG, "==sdk send==error::" + statusCode + " " + errorMsg + " "
                                + throwable.getMessage());
                    }
                    if (needretry) {
                        int delay_time = getDelayTime(retrydeep);
                        final int deep = retrydeep;
                        MiscUtil.postOnUiThreadDelayed(new Runnable() {

                            @Override
                            public void run() {
                                int nextDeep = deep + 1;
                                SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                                postAdExitJson(json, needretry, nextDeep);
                            }
                        }, delay_time);
                    }
                }
            }, map, TIMEOUT);

        }
    }

    /**
     * 广告末次请求信息上报接口
     *
     * @param json
     */
    private void postAdLastRequestJson(String json, final boolean needretry, final int retrydeep) {
        SLogUtil.i(TAG, "===postAdLastRequestData=======");
        SLogUtil.i(TAG, "==sdk send=:" + json);
        if (json.length() > 50 && retrydeep > MAX_RETRY_TIME) {
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep + "   return");
            return;
        }
        // Same flow as postAdExitJson. Only the log text and the method re-invoked on retry
        // differ.
        String url = NOT_LIVE_URL;

        if (json.length() > 50) {//限制长度，json没过来就不发了
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Content-Type", "application/json");
            mRequester.postByJsonEntity(url, json, new StatisticsRequestListener() {

                @Override
                public void onSuccess(String object) {
                    SLogUtil.i(TAG, "===sdk send=ok:" + (object != null ? object.toString() : ""));
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                    if (throwable != null) {
                        SLogUtil.i(TAG, "==sdk send==error::" + statusCode + " " + errorMsg + " "
                                + throwable.getMessage());
                    }
                    if (needretry) {
                        int delay_time = getDelayTime(retrydeep);
                        final int deep = retrydeep;
                        MiscUtil.postOnUiThreadDelayed(new Runnable() {

                            @Override
                            public void run() {
                                int nextDeep = deep + 1;
                                SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                                postAdLastRequestJson(json, needretry, nextDeep);
                            }
                        }, delay_time);
                    }
                }
            }, map, TIMEOUT);

        }
    }

    /**
     * 广告丢失信息上报接口
     *
     * @param json
     */
    private void postAdLostJson(String json, final boolean needretry, final int retrydeep) {

        // Unlike the other JSON senders there is no length check. Any non-null body is posted to
        // URL_AD_LOST on the first call.
        if (retrydeep > MAX_RETRY_TIME) {
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Content-Type", "application/json");
        mRequester.postByJsonEntity(URL_AD_LOST, json, new StatisticsRequestListener() {

            @Override
            public void onSuccess(String object) {
                SLogUtil.i(TAG, "===sdk send=ok:" + (object != null ? object.toString() : ""));
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                if (throwable != null) {
                    SLogUtil.i(TAG, "==sdk send==error::" + statusCode + " " + errorMsg + " "
                            + throwable.getMessage());
                }
                if (needretry) {
                    int delay_time = getDelayTime(retrydeep);
                    final int deep = retrydeep;
                    MiscUtil.postOnUiThreadDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int nextDeep = deep + 1;
                            SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                            postAdLostJson(json, needretry, nextDeep);
                        }
                    }, delay_time);
                }
            }
        }, map, TIMEOUT);

    }

    /**
     * 推荐上报接口
     *
     * @param json
     */
    private void postRecommendJson(String json, final boolean needretry, final int retrydeep) {
        SLogUtil.i(TAG, "===postRecommendJson=======");
        SLogUtil.i(TAG, "==sdk send=:" + json);
        if (json.length() > 50 && retrydeep > MAX_RETRY_TIME) {
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep + "   return");
            return;
        }
        // The recommend JSON goes to RECOMMED_URL, the same URL that getRecommendData uses for GET
        // params.
        String url = RECOMMED_URL;

        if (json.length() > 50) {//限制长度，json没过来就不发了
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Content-Type", "application/json");
            mRequester.postByJsonEntity(url, json, new StatisticsRequestListener() {

                @Override
                public void onSuccess(String object) {
                    SLogUtil.i(TAG, "===sdk send=ok:" + (object != null ? object.toString() : ""));
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                    if (throwable != null) {
                        SLogUtil.i(TAG, "==sdk send==error::" + statusCode + " " + errorMsg + " "
                                + throwable.getMessage());
                    }
                    if (needretry) {
                        int delay_time = getDelayTime(retrydeep);
                        final int deep = retrydeep;
                        MiscUtil.postOnUiThreadDelayed(new Runnable() {

                            @Override
                            public void run() {
                                int nextDeep = deep + 1;
                                SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                                postRecommendJson(json, needretry, nextDeep);
                            }
                        }, delay_time);
                    }
                }
            }, map, TIMEOUT);

        }
    }

    /**
     * 搜索上报接口
     *
     * @param json
     */
    private void postSearchJson(String json, final boolean needretry, final int retrydeep) {
        SLogUtil.i(TAG, "===postSearchJson=======");
        SLogUtil.i(TAG, "==sdk send=:" + json);
        if (json.length() > 50 && retrydeep > MAX_RETRY_TIME) {
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep + "   return");
            return;
        }
        // Search JSON is posted to NOT_LIVE_URL, not to REPORT_URL_SEARCH, which only the
        // reportSearch GET senders use.
        String url = NOT_LIVE_URL;

        if (json.length() > 50) {//限制长度，json没过来就不发了
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Content-Type", "application/json");
            mRequester.postByJsonEntity(url, json, new StatisticsRequestListener() {

                @Override
                public void onSuccess(String object) {
                    SLogUtil.i(TAG, "===sdk send=ok:" + (object != null ? object.toString() : ""));
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                    if (throwable != null) {
                        SLogUtil.i(TAG, "==sdk send==error::" + statusCode + " " + errorMsg + " "
                                + throwable.getMessage());
                    }
                    if (needretry) {
                        int delay_time = getDelayTime(retrydeep);
                        final int deep = retrydeep;
                        MiscUtil.postOnUiThreadDelayed(new Runnable() {

                            @Override
                            public void run() {
                                int nextDeep = deep + 1;
                                SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                                postSearchJson(json, needretry, retrydeep);
                            }
                        }, delay_time);
                    }
                }
            }, map, TIMEOUT);

        }
    }

    /**
     * 获得推送的prams上报接口
     *
     * @param json
     */
    private void postGetuiReport(String json, final boolean needretry, final int retrydeep) {

        if (retrydeep > MAX_RETRY_TIME) {
            return;
        }
        // No length check here, so even an empty JSON string is posted. The depth check above
        // still limits the handler call to depth 0.
        String url = URL_CID_UUID_REPORT;


        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Content-Type", "application/json");
        mRequester.postByJsonEntity(url, json, new StatisticsRequestListener() {

            @Override
            public void onSuccess(String object) {
                SLogUtil.i(TAG, "===sdk send=ok:" + (object != null ? object.toString() : ""));
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                if (throwable != null) {
                    SLogUtil.i(TAG, "==sdk send==error::" + statusCode + " " + errorMsg + " "
                            + throwable.getMessage());
                }
                if (needretry) {
                    int delay_time = getDelayTime(retrydeep);
                    final int deep = retrydeep;
                    MiscUtil.postOnUiThreadDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int nextDeep = deep + 1;
                            SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                            postGetuiReport(json, needretry, deep);
                        }
                    }, delay_time);
                }
            }
        }, map, TIMEOUT);
    }

    private void postMonitorAdData(RequestParams params, final boolean needretry, final int retrydeep) {
        // The local shadows the static field of the same name. Both hold the same text, so the
        // request goes to the same URL either way.
        String MONITOR_AD_URL = "http://log.da.example/v1/t";
        String url = MONITOR_AD_URL;
        postParams(url, params, needretry, retrydeep);
    }

    private void postMonitorAdErrData(RequestParams params, final boolean needretry, final int retrydeep) {
        String MONITOR_AD_ERR_URL = "http://err.da.example/v1/r";
        String url = MONITOR_AD_ERR_URL;
        postParams(url, params, needretry, retrydeep);
    }

    private void reportSearchData(RequestParams params, final boolean needretry, final int retrydeep) {
        // Local copy with the same text as the REPORT_URL_SEARCH field. The result and click
        // senders below declare identical locals.
        String REPORT_URL_SEARCH = "http://log.so.example/a.gif";
        String url = REPORT_URL_SEARCH;
        getParams(url, params, needretry, retrydeep);
    }

    private void reportSearchResult(RequestParams params, boolean needretry, int retrydeep) {
        String REPORT_URL_SEARCH = "http://log.so.example/a.gif";
        String url = REPORT_URL_SEARCH;

        getParams(url, params, needretry, retrydeep);
    }

    private void reportSearchClick(RequestParams params, boolean needretry, int retrydeep) {
        String REPORT_URL_SEARCH = "http://log.so.example/a.gif";
        String url = REPORT_URL_SEARCH;

        getParams(url, params, needretry, retrydeep);
    }


    /**
     * Maps a retry depth to the wait before the next attempt. Depth 0 gives FIRST_DELAY_TIME
     * (10000), and any positive depth gives MORE_DELAY_TIME (3 * 10 * 1000 = 30000). Negative
     * depths fall into the first case.
     */
    private int getDelayTime(int retrydeep) {
        int delay_time = FIRST_DELAY_TIME;
        if (retrydeep > 0) {
            delay_time = MORE_DELAY_TIME;
        }
        return delay_time;
    }

    /**
     * 获得片源上报接口
     *
     * @param params
     */
    private void getQsSortData(RequestParams params, final boolean needretry, final int retrydeep) {
        // Sort data and ordinary Qs data both GET QA_URL. The server sees only the params, which
        // must carry any distinction.
        String url = QA_URL;
        getParams(url, params, needretry, retrydeep);
    }

    /**
     * 上报片源信息
     *
     * @param params
     */
    private void getQsData(RequestParams params, final boolean needretry, final int retrydeep) {
        String url = QA_URL;

        getParams(url, params, needretry, retrydeep);
    }

    private void getAdQsData(RequestParams params, final boolean needretry, final int retrydeep) {
        String url = AdQA_URL;
        getParams(url, params, needretry, retrydeep);
    }

    /**
     * 获得缓冲数据上报接口
     *
     * @param params
     */
    private void getBufferData(RequestParams params, final boolean needretry, final int retryDeep) {
        String url = BUFFER_URL;
        getParams(url, params, needretry, retryDeep);
    }

    /**
     * 广告缓冲数据上报接口
     *
     * @param params
     */
    private void getADBufferData(RequestParams params, final boolean needretry, final int retryDeep) {

        String url = ADBUFFER_URL;
        getParams(url, params, needretry, retryDeep);
    }

    private void getMppData(RequestParams params, final boolean needretry, final int retryDeep) {
        // MPP params are sent as a GET of Mpp_URL through the default-timeout getParams.
        String url = Mpp_URL;
        getParams(url, params, needretry, retryDeep);
    }

    private void getRecommendData(RequestParams params, final boolean needretry, final int retryDeep) {
        String url = RECOMMED_URL;
        getParams(url, params, needretry, retryDeep);
    }

    /**
     * 上报引流来源
     */
    private void getPvSourceData(RequestParams params, final boolean needretry, final int retryDeep) {

        // Pageview source params are sent as a GET of PVSOURCE_URL.
        String url = PVSOURCE_URL;
        getParams(url, params, needretry, retryDeep);
    }

    private void getAdLostData(RequestParams params, final boolean needretry, final int retryDeep) {
        String url = URL_AD_LOST;
        getParams(url, params, needretry, retryDeep);
    }

    private void getBigDataBufferData(RequestParams params, boolean needretry, int retryDeep) {

        String url = URL_BIG_DATA_BUFFER;
        getParams(url, params, needretry, retryDeep);
    }

    private void getBigDataHeartBeatData(RequestParams params, boolean needretry, int retryDeep) {
        String url = URL_BIG_DATA_HEARTBEAT;
        getParams(url, params, needretry, retryDeep);
    }

    private void getBigDataPlaySpeedData(RequestParams params, boolean needretry, int retryDeep) {
        String url = URL_BIG_DATA_PLAYSPEED_URL;
        getParams(url, params, needretry, retryDeep);
    }

    private void postGetui(RequestParams params, final boolean needretry, final int retryDeep) {

        // The Getui params are POSTed, not sent as a GET, and go to URL_GETUI rather than the
        // CID/UUID report URL used by postGetuiReport.
        String url = URL_GETUI;
        postParams(url, params, needretry, retryDeep);
    }

    private void getAdPlayData(RequestParams params, final boolean needretry, final int retryDeep) {
        String url = URL_ADPLAY;
        getParams(url, params, needretry, retryDeep);
    }

    private void getPassport(RequestParams params, final boolean needretry, final int retryDeep) {
        String url = URL_PASSPORT;
        getParams(url, params, needretry, retryDeep);
    }

    /**
     * Picks the application-data endpoint. desc 2 selects LIVE_URL, and every other value,
     * including 0 from a missing Bundle key, selects URL.
     */
    private String getURL(int desc) {
        String url = "";
        switch (desc) {
            case 2:
                url = LIVE_URL;
                break;
            default:
                url = URL;
        }
        return url;
    }

    /**
     * Packs json and desc into a Bundle under the keys "json" and "desc", which the handler's
     * WHAT_APPLICATION_DATA case reads back. Renaming a key on one side alone breaks the lookup.
     */
    public void postApplicationData(String json, int desc) {
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString("json", json);
        b.putInt("desc", desc);
        msg.obj = b;

        msg.what = WHAT_APPLICATION_DATA;
        handler.sendMessage(msg);
    }

    /**
     * 应用标签信息统计上报
     *
     * @param json
     * @param desc 2直播统计上报，否则普通上报
     */
    private void postApplicationData(String json, int desc, final boolean needretry, final int retrydeep) {
        // A null json is dropped here. This is the only sender with an explicit null guard; the
        // raw senders would throw on their length check instead.
        if (json == null) {
            return;
        }
        // Depth 0 passes and any higher depth returns, matching MAX_RETRY_TIME of 0.
        if (retrydeep > MAX_RETRY_TIME) {
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep + "   return");
            return;
        }
        SLogUtil.i(TAG, "##postApplicationData##");
        SLogUtil.i(TAG, "desc: " + desc);
        SLogUtil.i(TAG, "json: " + json);
        // The URL is resolved per call from desc, so live (2) and ordinary application data can
        // share one code path.
        String url = getURL(desc);
        SLogUtil.d(TAG, "url:" + url);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Content-Type", "application/json");
        mRequester.postByJsonEntity(url, json, new StatisticsRequestListener() {
            @Override
            public void onSuccess(String object) {
                SLogUtil.i(TAG, "===sdk send=ok:" + object);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                if (throwable != null) {
                    SLogUtil.i(TAG, "error:" + statusCode + " " + errorMsg + " " + throwable.getMessage());
                }
                if (needretry) {
                    int delay_time = getDelayTime(retrydeep);
                    final int deep = retrydeep;
                    MiscUtil.postOnUiThreadDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int nextDeep = deep + 1;
                            SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                            postApplicationData(json, desc, needretry, retrydeep);
                        }
                    }, delay_time);
                }
            }
        }, map, TIMEOUT);
    }

    /**
     * Shared POST path for RequestParams reports. Depth 0 sends and higher depths return. The
     * requester's post is called without a timeout argument, unlike the JSON and text body
     * senders.
     */
    private void postParams(final String url, final RequestParams params, final boolean needretry, final int retrydeep) {
        if (retrydeep > MAX_RETRY_TIME) {
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep + "   return");
            return;
        }
        SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep);
        // The retry runnable re-invokes this method with the captured url and params, so a retry
        // sends the same request object again.
        mRequester.post(url, params, new StatisticsRequestListener() {

            @Override
            public void onSuccess(String responseString) {
                SLogUtil.i(TAG, "===sdk send=ok:" + responseString);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                if (throwable != null) {
                    SLogUtil.i(TAG, "==sdk send==error::" + statusCode + " " + errorMsg + " "
                            + throwable.getMessage());
                }
                if (needretry) {
                    int delay_time = getDelayTime(retrydeep);
                    final int deep = retrydeep;
                    MiscUtil.postOnUiThreadDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int nextDeep = deep + 1;
                            SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                            postParams(url, params, needretry, retrydeep);
                        }
                    }, delay_time);
                }
            }

        });
    }

    /**
     * Shared GET path for RequestParams reports, used by most params senders and by
     * sendKpiEventData. Only depth 0 proceeds, and no timeout is passed to the requester.
     */
    private void getParams(final String url, final RequestParams params, final boolean needretry, final int retrydeep) {
        if (retrydeep > MAX_RETRY_TIME) {
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep + "   return");
            return;
        }
        SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep);
        mRequester.get(url, params, new StatisticsRequestListener() {

            @Override
            public void onSuccess(String responseString) {
                SLogUtil.i(TAG, "===sdk send=ok:" + responseString);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                if (throwable != null) {
                    SLogUtil.i(TAG, "==sdk send==error::" + statusCode + " " + errorMsg + " "
                            + throwable.getMessage());
                }
                if (needretry) {
                    int delay_time = getDelayTime(retrydeep);
                    final int deep = retrydeep;
                    MiscUtil.postOnUiThreadDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int nextDeep = deep + 1;
                            SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                            getParams(url, params, needretry, retrydeep);
                        }
                    }, delay_time);
                }
            }

        });
    }

    /**
     * Identical to the four-argument getParams except that the given timeout is forwarded to the
     * requester, and the retry runnable carries it along too.
     */
    private void getParams(final String url, final RequestParams params, final boolean needretry, final int retrydeep, final int timeout) {
        if (retrydeep > MAX_RETRY_TIME) {
            SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep + "   return");
            return;
        }
        SLogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep);
        mRequester.get(url, params, new StatisticsRequestListener() {

            @Override
            public void onSuccess(String responseString) {
                SLogUtil.i(TAG, "===sdk send=ok:" + responseString);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                if (throwable != null) {
                    SLogUtil.i(TAG, "==sdk send==error::" + statusCode + " " + errorMsg + " "
                            + throwable.getMessage());
                }
                if (needretry) {
                    int delay_time = getDelayTime(retrydeep);
                    final int deep = retrydeep;
                    MiscUtil.postOnUiThreadDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int nextDeep = deep + 1;
                            SLogUtil.d(TAG, "nextDeep:" + nextDeep);
                            getParams(url, params, needretry, retrydeep, timeout);
                        }
                    }, delay_time);
                }
            }

        }, timeout);
    }

    /**
     * Serializes the error object with JsonUtil on a new thread and enqueues it as POST_DATA. The
     * network call therefore starts from the main-thread handler.
     */
    public void postErrorJson(final ImgoErrorStatisticsData imgoError) {
        LogUtil.i("report", "=====onFailure===33.1==");
        // The catch covers only creating and starting the thread. An exception thrown inside run,
        // for example during serialization, is not caught by this block.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("report", "=====onFailure===33==");
                    Message msg = Message.obtain();
                    // The JSON string built here becomes the "data" form field that postData sends
                    // to STATISTICS_URL.
                    msg.obj = JsonUtil.objectToJsonString(imgoError, ImgoErrorStatisticsData.class);
                    msg.what = POST_DATA;
                    handler.sendMessage(msg);
                    LogUtil.i("report", "==in postErrorJson===" + msg.obj);

                }
            }).start();
        } catch (Exception e) {
            LogUtil.i("report", "=====onFailure===33.2==");
            e.printStackTrace();
        }
    }


    /**
     * 上报其他数据
     *
     * @param json
     */
    public void postData(String json) {

        // Sends the JSON as a single "data" form field in a POST to STATISTICS_URL. There is no
        // retry, and the listener only logs a String success and a failure.
        RequestParams params = new RequestParams();

        params.put("data", json);
        LogUtil.i("report", "==postData==json::::" + json);
        // NoTmpRequestListener has both Object and String forms of onSuccess and onError. Only the
        // String success and the failure callbacks do anything here.
        mRequester.post(STATISTICS_URL, params, null, new NoTmpRequestListener() {
            @Override
            public void onSuccess(Object entity) {

            }

            @Override
            public void onError(int statusCode, String errorMsg, Object entity) {

            }

            @Override
            public void onSuccess(String object) {
                LogUtil.i("report", "===正式=ok:" + object);
            }

            @Override
            public void onError(int statusCode, String errorMsg, String entity) {

            }

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
                SLogUtil.i("report", "==正式==error::" + statusCode + " " + errorMsg + " "
                        + (throwable != null ? throwable.getMessage() : ""));
            }
        });

    }

    /**
     * Same request as postData(String), but the caller's listener receives every callback. Nothing
     * is logged on success or failure here.
     */
    public void postData(String json, NoTmpRequestListener<String> noTmpRequestListener) {
        RequestParams params = new RequestParams();
        params.put("data", json);
        LogUtil.i("report", "==postData==json::::" + json);
        mRequester.post(STATISTICS_URL, params, null, noTmpRequestListener);
    }

    /**
     * Posts the JSON body to any caller-given URL with TIMEOUT. There is no length check, no
     * retry, and no handler hop, so it runs on the caller's thread.
     */
    public void postRawJsonData(String url, String json, StatisticsRequestListener StatisticsRequestListener) {
        SLogUtil.i(TAG, "postRawJsonData==sdk send=:" + json);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Content-Type", "application/json");
        mRequester.postByJsonEntity(url, json, StatisticsRequestListener, map, TIMEOUT);
    }

    /**
     * Sends the media-player JSON as the single "args" query parameter in a GET of
     * REPORT_MEDIAINFO_URL. The params come from RequestParamsGenerator.generateWithoutBaseParams
     * rather than a plain RequestParams.
     */
    public void postMediaPlayerInfo(String json) {

        RequestParams params = RequestParamsGenerator.generateWithoutBaseParams();
        params.put("args", json);
        mRequester.get(REPORT_MEDIAINFO_URL, params,
                new StatisticsRequestListener() {

                    @Override
                    public void onSuccess(String object) {
                        // After a success the global media-info post flag is set to false, and
                        // after a failure to true. Later callers read the outcome of the last
                        // report from GlobalConfig.
                        GlobalConfig.MediaPlayerConfig.openMediaInfoPost(false);

                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                        GlobalConfig.MediaPlayerConfig.openMediaInfoPost(true);
                    }

                });
    }

    /**
     * Payloads that StringUtils.isEmpty rejects are dropped without calling the listener.
     */
    public void postSystemErrorInfo(String errorJson, NoTmpRequestListener noTmpRequestListener) {
        if (!StringUtils.isEmpty(errorJson)) {
            // The JSON must be a flat object of string values. Gson parses it with a TypeToken for
            // Map<String, String>, and each entry becomes a form field of the POST to
            // URL_BIG_DATA_ERROR_REPORT.
            Map<String, String> map = (Map) JsonUtil.jsonStringToGenericObject(errorJson,
                    new TypeToken<Map<String, String>>() {
                    }.getType());
            RequestParams params = new RequestParams(map);
            mRequester.post(URL_BIG_DATA_ERROR_REPORT, params, null, noTmpRequestListener);
        }
    }

    /**
     * Sends the click params directly as a GET, with no handler hop, so the request starts on the
     * caller's thread.
     */
    public void getVodPlayListEvent(RequestParams params) {

        mRequester.get(URL_BIG_DATA_CLICK_REPORT, params,
                new StatisticsRequestListener() {

                    @Override
                    public void onSuccess(String object) {
                        // Toggles the same GlobalConfig media-info flag as postMediaPlayerInfo.
                        // Whichever of the two finishes last decides its value.
                        GlobalConfig.MediaPlayerConfig.openMediaInfoPost(false);
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
                        GlobalConfig.MediaPlayerConfig.openMediaInfoPost(true);
                    }
                });
    }

    /**
     * Enqueues KPI params for the main-thread handler. They then go out as a GET of KPI_EVENT_URL.
     */
    public void reportKpiEvent(RequestParams params) {
        Message msg = Message.obtain();
        msg.obj = params;
        msg.what = WHAT_KPI_EVENT;

        handler.sendMessage(msg);
    }

    private void sendKpiEventData(RequestParams params) {
        String url = KPI_EVENT_URL;
        // Passes needretry false and depth 0 itself, so a KPI report is attempted exactly once,
        // whatever the handler passes to other senders.
        getParams(url, params, false, 0);
    }

}
