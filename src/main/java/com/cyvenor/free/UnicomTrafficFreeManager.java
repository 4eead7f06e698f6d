/*
 * Manages zero-rated carrier video playback: it stores an activated phone number and device id,
 * asks the carrier backend whether that line holds a valid order, and swaps normal play URLs for
 * free-traffic ones. Activation data comes from an intent, from a web page result or from an SMS
 * code exchange, and is kept with the SIM's IMSI in one private SharedPreferences file. syncOrder
 * must run before any playback lookup, because it sets the static ordered flag that both URL
 * methods check. It also fetches and caches base params before sending the order query. Each order
 * and URL outcome is appended to a local log file, and most are also sent to a report service.
 */
package com.cyvenor.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.Utility;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import nortanor.mgtv.com.unicomdirectionaflows.bean.request.OrderQueryReq;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.BaseParams;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.OrderQueryRep;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.SmsCodeRep;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.SmsNumberRep;
import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack;
import nortanor.mgtv.com.unicomdirectionaflows.network.MainAPI;
import nortanor.mgtv.com.unicomdirectionaflows.network.ReportAPI;

/**
 * 联通免流量
 */
public class UnicomTrafficFreeManager {
    public static final String TAG = "UnionTrafficFree";

    /**
     * Scene and type codes that callers pass through as the sceneType or type field of the
     * reports.
     */
    public static final String TYPE_NORMAL_PLAY = "0";
    public static final String TYPE_LIVE_PLAY = "1";
    public static final String TYPE_AD = "4";
    public static final String TYPE_OFFLINE = "6";
    /**
     * Order status values compared against the first entry of an order query or play URL response;
     * only STATUS_SUCCESS, STATUS_SUCCESS_TEMP and STATUS_OVERSTEPPED are checked here.
     */
    public static final String STATUS_UNKOWN = "-2";
    public static final String STATUS_INVALID = "-1";
    public static final String STATUS_SUCCESS = "0";
    public static final String STATUS_SUCCESS_TEMP = "1";
    public static final String STATUS_OVERSTEPPED = "2";
    /**
     * Request code used by startWebForSMS; handleWebSMSResult reacts only to this value.
     */
    public static final int REQUEST_SMS_NUMBER = 10500;
    public static final String KEY_RESULT_CODE = "RESULT_CODE";
    public static final String KEY_IMSI = "union_imsi";

    /**
     * Result codes written into order query reports; ORDER_SUCCESS is the empty string and is also
     * passed as the sceneType when a sync is started after activation.
     */
    private static final String ORDER_FAILED_BASE_PARAM = "-1";
    private static final String ORDER_FAILED_NULL = "900001"; //订购关系为空
    private static final String ORDER_FAILED_STATUS = "900002"; //非订购状态
    private static final String ORDER_FAILED_SDK = "900003"; //SDK方式引起的错误
    private static final String ORDER_FAILED_NO_PHONE_INFO = "-2";
    private static final String ORDER_SUCCESS = "";

    /**
     * Caches a successful base params fetch so later syncOrder calls skip that request;
     * clearPhoneInfo resets it so a new activation fetches fresh params.
     */
    private static volatile boolean sGetBaseParamsSuccess = false;
    /**
     * Last order result, written by doneOrderQueryCallBack; both play URL methods refuse to run
     * while it is false. Volatile makes a write from a network callback visible to the threads
     * that read it.
     */
    private static volatile boolean sIsOrdered = false;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Pool sizes scale with the CPU count; for example, 4 cores give 5 core threads and at most 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Threads above the core count are dropped after being idle for 1 second.
     */
    private static final int KEEP_ALIVE = 1;
    /**
     * Names worker threads with a rising counter, so the first is "GetPlayUrlTask #1", the next
     * "#2", and so on.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "GetPlayUrlTask #" + mCount.getAndIncrement());
        }
    };
    /**
     * Bounded to 128 queued tasks; a ThreadPoolExecutor only adds threads beyond the core size
     * once this queue is full.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(128);

    /**
     * Runs the blocking play URL requests of getPlayVideoUrlSync so that the caller can wait on
     * them with a timeout.
     */
    public static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

    /**
     * All members are static, so the class is never instantiated.
     */
    private UnicomTrafficFreeManager() {

    }

    /**
     * Receives the first order entry, or null when the query failed or never ran, plus the ordered
     * flag that was stored.
     */
    public interface OrderQueryCallBack {
        void done(@Nullable OrderQueryRep rep, boolean ordered);
    }

    public interface SMSNumberCallBack {
        void onSuccess();

        void onFailed(String errorCode, String msg);
    }

    public interface PlayVideoUrlCallBack {
        void onSuccess(String url);

        void onFailed(String errorCode, String errorMsg);
    }

    /**
     * Reports only whether base params are available, either from the cache or from a fresh
     * request.
     */
    private interface BaseParamsCallBack {
        void done(boolean success);
    }


    //----------------------------------PhoneInfo----------------------------------

    public static void savePhoneInfoFromIntent(@Nullable Intent intent) {
        // Accepts activation only from an intent with this exact action and category; any other
        // intent, or a null one, is ignored. Missing extras arrive as null and are then dropped by
        // savePhoneInfo.
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), "com.cyvenor.action.ACTIVATE")
                    && intent.hasCategory("com.cyvenor.category.UNION")) {
                UnicomPhoneInfo phoneInfo = new UnicomPhoneInfo();
                phoneInfo.phone = intent.getStringExtra("phone");
                phoneInfo.deviceId = intent.getStringExtra("deviceId");
                savePhoneInfo(phoneInfo);
            }
        }
    }

    /**
     * Writes phone and deviceId together and only when both are non-empty, so stored activation
     * data is always a complete pair; partial input is dropped silently.
     */
    public static void savePhoneInfo(@Nullable UnicomPhoneInfo phoneInfo) {
        if (phoneInfo != null
                && !TextUtils.isEmpty(phoneInfo.phone)
                && !TextUtils.isEmpty(phoneInfo.deviceId)) {
            SharedPreferences pref = getSharedPreferences();
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("phone", phoneInfo.phone);
            editor.putString("deviceId", phoneInfo.deviceId);
            editor.apply();
        }
    }

    /**
     * Returns null unless both keys exist, which syncOrder and the play URL methods treat as "not
     * activated".
     */
    @Nullable
    public static UnicomPhoneInfo readPhoneInfo() {
        UnicomPhoneInfo phoneInfo = null;
        SharedPreferences pref = getSharedPreferences();
        if (pref.contains("phone")
                && pref.contains("deviceId")) {
            phoneInfo = new UnicomPhoneInfo();
            phoneInfo.phone = pref.getString("phone", "");
            phoneInfo.deviceId = pref.getString("deviceId", "");
        }
        return phoneInfo;
    }

    /**
     * Removes the activation pair and resets the base params cache, so the next sync has to
     * re-activate. commit writes synchronously, so the removal is on disk before this method
     * returns.
     */
    private static void clearPhoneInfo() {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("phone");
        editor.remove("deviceId");
        editor.commit();
        sGetBaseParamsSuccess = false;
    }

    /**
     * An empty or null IMSI is never stored, so getImsi then reports nothing saved and the next
     * valid IMSI becomes the reference.
     */
    private static void saveImsi(@Nullable String imsi) {
        if (!TextUtils.isEmpty(imsi)) {
            SharedPreferences pref = getSharedPreferences();
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_IMSI, imsi);
            editor.apply();
        }
    }

    /**
     * Returns null when no IMSI was ever saved, which syncOrder treats as the first time it sees a
     * SIM.
     */
    private static String getImsi() {
        String imsi = null;
        SharedPreferences pref = getSharedPreferences();
        if (pref.contains(KEY_IMSI)) {
            imsi = pref.getString(KEY_IMSI, "");
        }
        return imsi;
    }

    private static void clearImsi() {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(KEY_IMSI);
        editor.commit();
    }

    /**
     * A single private preferences file holds the phone number, device id and IMSI.
     */
    private static SharedPreferences getSharedPreferences() {
        return ImgoApplication.getContext().getSharedPreferences("union_traffic_free",
                Context.MODE_PRIVATE);
    }

    //----------------------------------web短信验证----------------------------------
    public static void startWebForSMS(Activity activity) {
        // Opens the binding page in WebActivity for a result; the answer comes back through
        // handleWebSMSResult under REQUEST_SMS_NUMBER.
        String url = "http://www.video-portal.example/v/m/v/2016/lephone/bindphone/";
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, REQUEST_SMS_NUMBER);
    }

    /**
     * Only the request code is checked: resultCode and data are ignored, so even a cancelled page
     * starts a new order sync. Returns true so the caller knows the result was consumed.
     */
    public static boolean handleWebSMSResult(int requestCode, int resultCode, Intent data,
                                             OrderQueryCallBack callBack) {
        boolean handled = false;
        if (requestCode == REQUEST_SMS_NUMBER) {
            handled = true;
            syncOrder(ORDER_SUCCESS, callBack);
        }
        return handled;
    }

    //----------------------------------短信验证----------------------------------

    public static void getSMSCode(String phone) {
        // Only asks the backend to send an SMS code; a success response is ignored and a failure
        // is just logged.
        getMainAPI().getSMSCode(phone, new ReqCallBack<SmsCodeRep>() {

            @Override
            public void onReqSuccess(SmsCodeRep smsCodeRep) {
            }

            @Override
            public void onReqFailed(String errMsg) {
                Log.e(TAG, "getSMSCode failed: " + errMsg);
            }
        });
    }

    /**
     * Sends the phone number, the SMS code and the IMEI, then checks only the first entry of the
     * response. Activation succeeds when its result code is "0" and its user id equals the phone
     * that was sent. In that case the device id returned by the server, not the local IMEI, is
     * saved, and an order sync starts before onSuccess. A network failure gives onFailed(null,
     * errMsg), and an empty list gives onFailed(null, null).
     */
    public static void getSMSNumber(final String phone, String smsCode,
                                    @Nullable final SMSNumberCallBack callBack) {
        final String deviceId = AppBaseInfoUtil.getImei();
        getMainAPI().getSMSNumber(phone, smsCode,
                deviceId, new ReqCallBack<List<SmsNumberRep>>() {
                    @Override
                    public void onReqFailed(String errMsg) {
                        Log.e(TAG, "getSMSNumber failed: " + errMsg);
                        if (callBack != null) {
                            callBack.onFailed(null, errMsg);
                        }
                    }

                    @Override
                    public void onReqSuccess(List<SmsNumberRep> smsNumberReps) {
                        if (smsNumberReps != null && !smsNumberReps.isEmpty()) {
                            SmsNumberRep numberRep = smsNumberReps.get(0);
                            if (TextUtils.equals(numberRep.getResultcode(), "0")
                                    && TextUtils.equals(numberRep.getUserid(), phone)) {
                                UnicomPhoneInfo phoneInfo = new UnicomPhoneInfo();
                                phoneInfo.phone = phone;
                                phoneInfo.deviceId = numberRep.getDevid();
                                savePhoneInfo(phoneInfo);
                                syncOrder(ORDER_SUCCESS, null);
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } else if (callBack != null) {
                                callBack.onFailed(numberRep.getResultcode(),
                                        numberRep.getErrorinfo());
                            }
                        } else if (callBack != null) {
                            callBack.onFailed(null, null);
                        }
                    }
                });
    }

    //----------------------------------订购关系----------------------------------

    private static void getBaseParams(String phone, String deviceId,
                                      final BaseParamsCallBack callBack) {
        // Returns at once when params were already fetched. Otherwise it requests them, hands the
        // first list entry to MainAPI and marks the cache as valid. An empty list counts as a
        // failure and leaves the cache unset.
        if (sGetBaseParamsSuccess) {
            callBack.done(true);
        } else {
            getMainAPI().getBaseParams(phone, deviceId, new ReqCallBack<List<BaseParams>>() {
                @Override
                public void onReqSuccess(List<BaseParams> baseParamses) {
                    if (baseParamses == null || baseParamses.isEmpty()) {
                        Log.e(TAG, "getBaseParams success, but baseParamses is empty");
                        callBack.done(false);
                    } else {
                        getMainAPI().setbParams(baseParamses.get(0));
                        sGetBaseParamsSuccess = true;
                        callBack.done(true);
                    }
                }

                @Override
                public void onReqFailed(String errMsg) {
                    Log.e(TAG, "getBaseParams failed: " + errMsg);
                    callBack.done(false);
                }
            });
        }
    }

    /**
     * Reflects only the most recent syncOrder outcome; it stays false until a sync succeeds.
     */
    public static boolean isOrdered() {
        return sIsOrdered;
    }

    /**
     * Order check runs in three stages: activation data, then the SIM identity, then base params
     * followed by the order query. Without activation it fails with a log-only report. If the
     * current IMSI is empty, the SIM check is skipped. The first IMSI seen is saved, and a later
     * different one clears all activation data, shows a toast and returns without any report. Only
     * the first order entry counts: STATUS_SUCCESS or STATUS_SUCCESS_TEMP means ordered,
     * STATUS_OVERSTEPPED also wipes activation, and any other status fails.
     */
    public static void syncOrder(final String sceneType, @Nullable final OrderQueryCallBack callBack) {
        final UnicomPhoneInfo phoneInfo = readPhoneInfo();
        if (phoneInfo == null) {
            reportOrderQuery(null, sceneType, false, ORDER_FAILED_NO_PHONE_INFO, "没有激活信息", false);
            doneOrderQueryCallBack(null, callBack, false);
        } else {
            String validImsi = AppBaseInfoUtil.getImsiForUnicom();
            if (!TextUtils.isEmpty(validImsi)) {
                String savedImsi = getImsi();
                if (TextUtils.isEmpty(savedImsi)) {
                    saveImsi(validImsi);
                } else if (!validImsi.equals(savedImsi)) {
                    // A changed SIM invalidates the stored activation, so the user must activate
                    // again before any free URL is requested.
                    clearPhoneInfo();
                    clearImsi();
                    sIsOrdered = false;
                    doneOrderQueryCallBack(null, callBack, false);
                    ToastUtil.showToastLong("您更换了sim卡，请进入芒果流量商城重新激活联通免流!");
                    return;
                }
            }
            // Built before the base params step so the callback can send it once params are ready.
            final OrderQueryReq orderQueryReq = new OrderQueryReq();
            orderQueryReq.setUsermob(phoneInfo.phone);
            orderQueryReq.setDevid(phoneInfo.deviceId);
            getBaseParams(phoneInfo.phone, phoneInfo.deviceId, new BaseParamsCallBack() {
                @Override
                public void done(boolean success) {
                    if (success) {
                        getMainAPI().getOrderQuery(orderQueryReq,
                                new ReqCallBack<List<OrderQueryRep>>() {
                                    @Override
                                    public void onReqFailed(String errMsg) {
                                        Log.e(TAG, "getOrderQuery failed: " + errMsg);
                                        reportOrderQuery(phoneInfo, sceneType, false,
                                                ORDER_FAILED_SDK, errMsg, true);
                                        doneOrderQueryCallBack(null, callBack, false);
                                    }

                                    @Override
                                    public void onReqSuccess(List<OrderQueryRep> orderQueryReps) {
                                        if (orderQueryReps == null || orderQueryReps.isEmpty()) {
                                            reportOrderQuery(phoneInfo, sceneType, false,
                                                    ORDER_FAILED_NULL, "订购关系为空", true);
                                            doneOrderQueryCallBack(null, callBack, false);
                                        } else {
                                            OrderQueryRep rep = orderQueryReps.get(0);
                                            if (TextUtils.equals(rep.getOrderstatus(), STATUS_OVERSTEPPED)) {
                                                // An overstepped order wipes activation data as well
                                                // as failing, unlike the other non-ordered statuses,
                                                // which keep it.
                                                clearPhoneInfo();
                                                clearImsi();
                                                reportOrderQuery(phoneInfo, sceneType, false,
                                                        ORDER_FAILED_STATUS,
                                                        "订购状态为" + rep.getOrderstatus(), true);
                                                doneOrderQueryCallBack(rep, callBack, false);
                                            } else if (TextUtils.equals(rep.getOrderstatus(), STATUS_SUCCESS)
                                                    || TextUtils.equals(rep.getOrderstatus(), STATUS_SUCCESS_TEMP)) {
                                                reportOrderQuery(phoneInfo, sceneType, true,
                                                        ORDER_SUCCESS, "", true);
                                                doneOrderQueryCallBack(rep, callBack, true);
                                            } else {
                                                reportOrderQuery(phoneInfo, sceneType, false,
                                                        ORDER_FAILED_STATUS,
                                                        "订购状态为" + rep.getOrderstatus(), true);
                                                doneOrderQueryCallBack(rep, callBack, false);
                                            }
                                        }
                                    }
                                });
                    } else {
                        // Base params failures stay in the local log only (sendToServer false), as
                        // does the missing activation case.
                        reportOrderQuery(phoneInfo, sceneType, false, ORDER_FAILED_BASE_PARAM,
                                "基本参数查询失败", false);
                        doneOrderQueryCallBack(null, callBack, false);
                    }
                }
            });
        }
    }

    /**
     * Central exit for every syncOrder outcome that reaches a result: it stores the ordered flag
     * first, so isOrdered already matches when the callback runs.
     */
    private static void doneOrderQueryCallBack(@Nullable OrderQueryRep rep,
                                               @Nullable OrderQueryCallBack callBack,
                                               boolean ordered) {
        sIsOrdered = ordered;
        if (callBack != null) {
            callBack.done(rep, ordered);
        }
    }

    /**
     * Appends a CRLF-separated entry to the log file. The server report is sent only when
     * sendToServer is set and only inside the file branch, so it is skipped whenever getLogFile
     * returns null. A null phoneInfo is sent as an empty phone number.
     */
    private static void reportOrderQuery(UnicomPhoneInfo phoneInfo, String sceneType, boolean success,
                                         String resultCode, String msg, boolean sendToServer) {
        File file = getLogFile();
        if (file != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("订购关系查询\r\n");
            sb.append("时间：").append(DateUtil.getTimeSSSFMH(System.currentTimeMillis()));
            sb.append("\r\n结果：").append(success ? "成功" : "失败");
            sb.append("\r\n状态码：").append(resultCode);
            sb.append("\r\n详情：").append(msg);
            sb.append("\r\n\r\n");
            Utility.stringToFile(sb.toString(), file, true);
            if (sendToServer) {
                getReportAPI().reportOrderInfo(phoneInfo == null ? "" : phoneInfo.phone,
                        success ? "0" : "-1", resultCode,
                        "1", "3",
                        AppBaseInfoUtil.getVersionNameByTablet(Constants.YF_OPEN),
                        sceneType, "dflow.report.example:8080",
                        "lephone", "20161022");
            }
        }
    }

    //----------------------------------获取播放地址----------------------------------

    public static String getPlayVideoUrlSync(final String url, final String type,
                                             final String category, final String videoName) {
        // Blocking variant: it returns the free URL or null, and may keep the calling thread
        // waiting for up to about two seconds. It needs mobile data, a successful last sync and
        // stored activation. On a WAP connection it only posts a toast to the main thread and
        // returns null. Otherwise it makes two attempts, each run on THREAD_POOL_EXECUTOR and
        // awaited for 1000 ms.
        String resultUrl = null;
        boolean isMobileNetworkActive = NetworkUtil.isMobileNetworkActive();
        if (isMobileNetworkActive && UnicomTrafficFreeManager.isOrdered()) {
            final UnicomPhoneInfo phoneInfo = UnicomTrafficFreeManager.readPhoneInfo();
            if (phoneInfo == null) {
                reportPlayUrl(null, false, "0", "没有激活信息",
                        null, url, type, category, videoName, null, true, false);
                return null;
            } else if (NetworkUtil.isUnicomWap()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ImgoApplication.getContext(), R.string.use_free_url_wap, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                // Two attempts in total; an attempt that finishes with a null URL also moves on to
                // the next one.
                final int retryCount = 2;
                int retry = 0;
                do {
                    FutureTask<String> futureTask = new FutureTask<String>(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            PlayLTVideoRep playLTVideoRep = getMainAPI().getPlayVideoUrl(url,
                                    phoneInfo.phone, category, videoName);
                            // The interrupt check keeps a response that arrives after a timeout
                            // cancel from being reported or returned as a success.
                            if (playLTVideoRep != null && !Thread.currentThread().isInterrupted()
                                    && !TextUtils.equals(playLTVideoRep.getOverstep(), STATUS_OVERSTEPPED)
                                    && TextUtils.equals(playLTVideoRep.getIsvideo(), "1")) {
                                reportPlayUrl(phoneInfo.phone, true, ORDER_SUCCESS, "",
                                        playLTVideoRep.getIsvideo(), url, type,
                                        category, videoName, playLTVideoRep.getUrl(), true, true);
                                return playLTVideoRep.getUrl();
                            }
                            return null;
                        }
                    });
                    THREAD_POOL_EXECUTOR.execute(futureTask);
                    try {
                        // A timeout raises TimeoutException, which the catch below turns into a
                        // cancel with interrupt and a failure report.
                        resultUrl = futureTask.get(1000, TimeUnit.MILLISECONDS);
                        if (resultUrl != null) {
                            return resultUrl;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        futureTask.cancel(true);
                        // The last-retry flag is true only on the final attempt: with retryCount
                        // 2, retry 0 reports false and retry 1 reports true.
                        reportPlayUrl(phoneInfo.phone, false, "103000",
                                Utility.getPrintStackTrace(e), null, url, type,
                                category, videoName, null, retry >= retryCount - 1, true);
                    }
                    retry++;
                } while (retry < retryCount);
            }
        } else {
            // The report message tells apart the two reasons: no mobile network, or no valid
            // order.
            reportPlayUrl(null, false, "0",
                    isMobileNetworkActive ? "订购关系不OK" : "非4G可用网",
                    null, url, type,
                    category, videoName, null, true, false);
            return null;
        }
        return resultUrl;
    }

    /**
     * Asynchronous variant with the same eligibility rules as getPlayVideoUrlSync. It reports
     * ORDER_FAILED_BASE_PARAM to the callback when not eligible or not activated. A null videoName
     * is replaced by the category for the request, while these early reports still carry the
     * original name.
     */
    public static void getPlayVideoUrl(final String url, final String type, final String category,
                                       final String videoName,
                                       @Nullable final PlayVideoUrlCallBack callBack) {
        boolean isMobileNetworkActive = NetworkUtil.isMobileNetworkActive();
        if (isMobileNetworkActive && UnicomTrafficFreeManager.isOrdered()) {
            final UnicomPhoneInfo phoneInfo = UnicomTrafficFreeManager.readPhoneInfo();
            if (phoneInfo == null) {
                reportPlayUrl(null, false, "0", "没有激活信息",
                        null, url, type, category, videoName, null, true, false);
                if (callBack != null) {
                    callBack.onFailed(ORDER_FAILED_BASE_PARAM, null);
                }
            } else {
                final String videoNameFinal = videoName == null ? category : videoName;
                // Starts at attempt 0 out of a maximum of 2, so one retry is allowed.
                getPlayVideoUrlInternal(phoneInfo.phone, 0, 2,
                        url, type, category, videoNameFinal, callBack);
            }
        } else {
            reportPlayUrl(null, false, "0",
                    isMobileNetworkActive ? "订购关系不OK" : "非4G可用网",
                    null, url, type,
                    category, videoName, null, true, false);
            if (callBack != null) {
                callBack.onFailed(ORDER_FAILED_BASE_PARAM, null);
            }
        }
    }

    /**
     * Only a request failure or a thrown exception triggers a retry, by recursing with retryCount
     * + 1. A response that arrives but is overstepped, or whose isvideo is not "1", fails at once
     * without retrying. With maxCount 2, attempt 0 retries and attempt 1 gives onFailed("-2",
     * ...).
     */
    private static void getPlayVideoUrlInternal(final String phone, final int retryCount,
                                                final int maxCount,
                                                final String url, final String type,
                                                final String category, final String videoName,
                                                @Nullable final PlayVideoUrlCallBack callBack) {
        try {
            getMainAPI().getPlayVideoUrl(url, phone, category, videoName,
                    new ReqCallBack<PlayLTVideoRep>() {
                        @Override
                        public void onReqSuccess(PlayLTVideoRep playLTVideoRep) {
                            // A null response is reported with ORDER_FAILED_NULL and handed to the
                            // callback as "-2".
                            if (playLTVideoRep == null) {
                                reportPlayUrl(phone, false, ORDER_FAILED_NULL, "没有激活信息",
                                        null, url, type, category, videoName, null, true, true);
                                if (callBack != null) {
                                    callBack.onFailed("-2", null);
                                }
                            } else if (TextUtils.equals(playLTVideoRep.getOverstep(), STATUS_OVERSTEPPED)
                                    || !TextUtils.equals(playLTVideoRep.getIsvideo(), "1")) {
                                Log.e(TAG, "getPlayVideoUrl failed: " + playLTVideoRep.getErrorinfo());
                                reportPlayUrl(phone, false,
                                        getFormatResultCode(playLTVideoRep.getResultcode()),
                                        "overstep=" + playLTVideoRep.getOverstep() + ", isvideo=" + playLTVideoRep.getIsvideo() + ", errorinfo=" + playLTVideoRep.getErrorinfo(),
                                        playLTVideoRep.getIsvideo(), url, type,
                                        category, videoName, playLTVideoRep.getUrl(), true, true);
                                if (callBack != null) {
                                    // Both the overstepped case and a non-video response reach the
                                    // caller with the STATUS_OVERSTEPPED code.
                                    callBack.onFailed(STATUS_OVERSTEPPED,
                                            playLTVideoRep.getErrorinfo());
                                }
                            } else {
                                reportPlayUrl(phone, true, ORDER_SUCCESS,
                                        "", playLTVideoRep.getIsvideo(),
                                        url, type, category, videoName, playLTVideoRep.getUrl(), true, true);
                                if (callBack != null) {
                                    callBack.onSuccess(playLTVideoRep.getUrl());
                                }
                            }
                        }

                        @Override
                        public void onReqFailed(String errMsg) {
                            Log.e(TAG, "getPlayVideoUrl failed: " + errMsg);
                            // True once this attempt is the final one allowed; for example
                            // retryCount 1 with maxCount 2.
                            boolean isLastRetry = retryCount >= maxCount - 1;
                            reportPlayUrl(phone, false, "900002", errMsg,
                                    null, url, type, category, videoName, null,
                                    isLastRetry, true);
                            if (isLastRetry) {
                                if (callBack != null) {
                                    callBack.onFailed("-2", errMsg);
                                }
                            } else {
                                getPlayVideoUrlInternal(phone, retryCount + 1, maxCount,
                                        url, type, category, videoName, callBack);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            boolean isLastRetry = retryCount >= maxCount - 1;
            reportPlayUrl(phone, false, "900003", Utility.getPrintStackTrace(e),
                    null, url, type, category, videoName, null, isLastRetry, true);
            if (isLastRetry) {
                if (callBack != null) {
                    callBack.onFailed("-2", e.getMessage());
                }
            } else {
                getPlayVideoUrlInternal(phone, retryCount + 1, maxCount, url, type,
                        category, videoName, callBack);
            }
        }
    }

    /**
     * Builds a report code by putting "101" before the server code, left-padded with zeros to
     * three digits. For example, "5" gives "101005", "42" gives "101042" and null gives "101000".
     * Codes longer than three characters are appended unpadded, so "1234" gives "1011234".
     */
    private static String getFormatResultCode(String resultCode) {
        if (resultCode == null) {
            resultCode = "";
        }
        StringBuilder sb = new StringBuilder("101");
        for (int i = resultCode.length(); i < 3; i++) {
            sb.append('0');
        }
        sb.append(resultCode);
        return sb.toString();
    }

    /**
     * Writes the same CRLF log entry format as reportOrderQuery with the URL fields added. The
     * server report encodes isLastRetry as "1" or "0" and, here too, is sent only when the log
     * file is not null.
     */
    private static void reportPlayUrl(String phone, boolean success, String resultCode, String msg,
                                      String isVideo,
                                      String originUrl, String type, String category,
                                      String videoName, String newUrl, boolean isLastRetry, boolean sendToServer) {
        File file = getLogFile();
        if (file != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("获取免流地址\r\n");
            sb.append("时间：").append(DateUtil.getTimeSSSFMH(System.currentTimeMillis()));
            sb.append("\r\n结果：").append(success ? "成功" : "失败");
            sb.append("\r\n状态码：").append(resultCode);
            sb.append("\r\n详情：").append(msg);
            sb.append("\r\n原播放地址：").append(originUrl);
            sb.append("\r\n播放标记：").append(type);
            sb.append("\r\n视频分类：").append(category);
            sb.append("\r\n视频名称：").append(videoName);
            sb.append("\r\n免流地址：").append(newUrl);
            sb.append("\r\n\r\n");
            Utility.stringToFile(sb.toString(), file, true);
            if (sendToServer) {
                getReportAPI().reportPlayUrlInfo(phone, success ? "0" : "-1", resultCode,
                        isLastRetry ? "1" : "0", originUrl, newUrl, isVideo, "3",
                        AppBaseInfoUtil.getVersionNameByTablet(Constants.YF_OPEN),
                        type, "dir.wo186.tv:809",
                        "lephone", "20161022");
            }
        }
    }

    //----------------------------------网络请求相关----------------------------------

    public static void cancel() {
        // Passes cancellation to MainAPI; no ordered flag or cache here is reset.
        getMainAPI().cancel();
    }

    /**
     * Both API helpers are obtained through getInstance with the application context on every
     * call, not stored in a field.
     */
    private static MainAPI getMainAPI() {
        return MainAPI.getInstance(ImgoApplication.getContext());
    }

    private static ReportAPI getReportAPI() {
        return ReportAPI.getInstance(ImgoApplication.getContext());
    }

    /**
     * Once the log exceeds 200 * 1024 = 204800 bytes it is emptied before the next append, so it
     * stays near that size plus one entry. Any exception is printed and swallowed, and the caller
     * then gets whatever file was built, possibly null.
     */
    private static File getLogFile() {
        File file = null;
        try {
            file = new File(ImgoApplication.getContext().getExternalFilesDir(null),
                    "UnicomTrafficFree.log");
            if (file.length() > 200 * 1024) {
                Utility.stringToFile("", file); //200k 清空
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
