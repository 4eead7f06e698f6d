/*
 * Sends statistics, error and crash reports over HTTP through one shared instance. Each public
 * method builds HttpParams (headers, a JSON or plain-text body, form fields or a multipart body)
 * and passes them to one of two TaskStarters chosen by getTasker: a normal one on the statistics
 * thread pool or a high-priority one on the common executor. Most calls ignore the response, and
 * those given a listener forward success and failure to it. The two offline VV uploads retry by
 * re-posting themselves on the UI thread with a delay from getDelayTime and a larger depth.
 */
package com.rallerel.mpdt.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.MapUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.mpdt.statistics.bigdata.BaseRequestListener;
import com.rallerel.mpdt.statistics.bigdata.StatisticsRequestListener;
import com.rallerel.mpdt.statistics.bigdata.VVEvent;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.MultiParts;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共数据上报封装
 *
 */
public class StatisticsReport {

    /**
     * Channel value for which isHuidu returns true; String.equals compares it case-sensitively.
     */
    private static final String HUIDU = "huidu";
    private static final String TAG = "StatisticsReport";
    /**
     * 10 000 ms. It is the connect timeout for most requests here and the first retry delay, and
     * tripled it is the native crash read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;
    private static final int FIRST_DELAY_TIME = TIMEOUT;
    /**
     * 30 000 ms, the delay before any retry after the first.
     */
    private static final int MORE_DELAY_TIME = TIMEOUT * 3;

    /**
     * Retry depth at or below which getDelayTime gives the shorter first delay.
     */
    private static final int DEFAULT_INDEX = 0;

    /**
     * The one instance, created by the first getInstance call.
     */
    private static StatisticsReport mNormalStatisticsReport;

    /**
     * Starter for normal-priority requests, backed by the statistics thread pool and returned by
     * getTasker(false).
     */
    private TaskStarter mTaskStarter;

    /**
     * Starter for high-priority requests, backed by the common executor service and returned by
     * getTasker(true).
     */
    private TaskStarter mHighTaskStarter;

    /**
     * Channel stored by setChannel; it stays null until then, and isHuidu returns false while it
     * is null.
     */
    private String mChannel;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static StatisticsReport getInstance() {
        if (mNormalStatisticsReport == null) {
            mNormalStatisticsReport = new StatisticsReport();
        }
        return mNormalStatisticsReport;
    }

    /**
     * Both starters use the application context; the two managers differ only in the executor they
     * run on, and both get false as their second argument.
     */
    private StatisticsReport() {
        TaskManager taskManager = new TaskManager(ThreadManager.getStatisticsThreadPool(), false);
        mTaskStarter = new TaskStarter(BaseApplication.getContext(), taskManager, null);
        TaskManager taskHighManager = new TaskManager(ThreadManager.getCommonExecutorService(), false);
        mHighTaskStarter = new TaskStarter(BaseApplication.getContext(), taskHighManager, null);
    }

    public void setChannel(String mChannel) {
        MLog.d("0", TAG, "StatisticsReport.setChannel: " + mChannel);
        this.mChannel = mChannel;
    }

    /**
     * True only when the stored channel equals HUIDU exactly; a null channel gives false.
     */
    public boolean isHuidu() {
        return HUIDU.equals(mChannel);
    }

    /** Sends a push-id (cid) report, as JSON, to the push service's log. */
    public void postGetuiReport(String json) {
        HttpParams httpParams = new HttpParams();
        httpParams.setBodyJson(json);
        // Uses the normal starter with no extra settings and ignores the response body.
        getTasker(false).startTask("http://log.mpns.example/mpns/v3/logging/app", httpParams, new HttpCallBack<String>() {
            @Override
            public void success(String data) {
            }
        });
    }

    /** 上报 **/
    public void postRawData(String url, String data) {
        // Null data, or data of 50 characters or fewer, is dropped without a request: a
        // 50-character string is skipped and a 51-character one is sent.
        if (data == null || data.length() <= 50) {
            return;
        }
        // The body is declared as plain text even though it is set through setBodyJson.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain");
        HttpParams httpParams = new HttpParams();
        httpParams.putParams(headers, HttpParams.Type.HEADER);
        httpParams.setBodyJson(data);
        // Normal-priority starter with zip enabled; the response is ignored.
        getTasker(false).setSilent(true).enableZip().startTask(url, httpParams, new HttpCallBack<String>() {
            @Override
            public void success(String data) {
            }

            @Override
            public void previewCache(String data) {

            }
        });
    }

    /**
     * Differs from the two-argument form in two ways: isHigh picks the starter, and zip is not
     * enabled.
     */
    public void postRawData(String url, String data, boolean isHigh) {
        if (data == null || data.length() <= 50) {
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain");
        HttpParams httpParams = new HttpParams();
        httpParams.putParams(headers, HttpParams.Type.HEADER);
        httpParams.setBodyJson(data);
        getTasker(isHigh).setSilent(true).startTask(url, httpParams, new HttpCallBack<String>() {
            @Override
            public void success(String data) {
            }

            @Override
            public void previewCache(String data) {

            }

        });
    }

    /**
     * The same 50-character minimum applies. On failure this method calls itself again after
     * getDelayTime(retrydeep), one level deeper, with at most one retry.
     */
    public void postOfflineVVSingleData(final String url, final String data, final int retrydeep) {
        if (data == null || data.length() <= 50) {
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain");
        HttpParams httpParams = new HttpParams();
        httpParams.putParams(headers, HttpParams.Type.HEADER);
        httpParams.setBodyJson(data);
        // Always uses the high-priority starter, with a 10-second connect timeout.
        getTasker(true).setSilent(true).setConnectTimeout(TIMEOUT).startTask(url, httpParams, new HttpCallBack<String>() {

            @Override
            protected boolean acceptNullResult() {
                return true;
            }

            @Override
            public void success(String data) {
            }

            @Override
            public void previewCache(String data) {

            }

            @Override
            public void failed(@Nullable String result, int httpCode, int code, @Nullable String info, @Nullable Throwable exception) {
                // The base failure handling runs before the retry decision.
                super.failed(result, httpCode, code, info, exception);

                // 重试次数达到上限后不再上传
                if (retrydeep >= 1) {
                    return;
                }
                // 上报失败，延时重试
                int timedelay = getDelayTime(retrydeep);
                // Trace: a first call at depth 0 that fails waits getDelayTime(0) = 10 000 ms and
                // then calls again at depth 1. If that call also fails, the depth check above
                // returns, so no more than two requests are made.
                MiscUtil.postOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int deep = retrydeep + 1;
                        postOfflineVVSingleData(url, data, deep);
                    }
                }, timedelay);
            }

        });
    }

    /**
     * Uploads saved offline VV data as JSON with a package=true header. Success clears the saved
     * offline data through VVEvent, and each failure schedules another call one level deeper.
     * Trace: depth 0 fails, so depth 1 runs after 10 000 ms; if that fails, depth 2 is scheduled
     * after 30 000 ms and returns at the check below without sending. There is no length check
     * here, so short or null data is still posted.
     */
    public void postOfflineVVSaveData(final String url, final String data, final int retrydeep) {
        if (retrydeep >= 2) {
            // 重试次数达到上限后不再上传
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("package", "true");
        headers.put("Content-Type", "application/json");
        HttpParams httpParams = new HttpParams();
        httpParams.putParams(headers, HttpParams.Type.HEADER);
        httpParams.setBodyJson(data);
        getTasker(true).setSilent(true).setConnectTimeout(TIMEOUT).startTask(url, httpParams, new HttpCallBack<String>() {
            @Override
            protected boolean acceptNullResult() {
                return true;
            }
            @Override
            public void success(String data) {
                // Clears the saved offline data once an upload succeeds; failed attempts leave it
                // untouched.
                VVEvent.createEvent(BaseApplication.getContext()).clearOffLineSaveData();
            }

            @Override
            public void previewCache(String data) {

            }

            @Override
            public void failed(@Nullable String result, int httpCode, int code, @Nullable String info, @Nullable Throwable exception) {
                super.failed(result, httpCode, code, info, exception);

                // 上报失败，延时重试
                int timedelay = getDelayTime(retrydeep);
                // The retry is posted to the UI thread after the delay and starts a new request
                // from there with the same url and data.
                MiscUtil.postOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int deep = retrydeep + 1;
                        postOfflineVVSaveData(url, data, deep);
                    }
                }, timedelay);
            }
        });
    }

    /**
     * Posts JSON to the host that getURL picks for type, with no listener.
     */
    public void postApplicationData(String data, int type) {
        postByJson(getURL(type), data, null);
    }

    /**
     * 向大数据中心上报数据
     * @param data data
     */
    public void postByJson(String url, String data, BaseRequestListener listener) {
        // Only null data is rejected; there is no length minimum here, so an empty string is still
        // sent.
        if (data == null) {
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        HttpParams httpParams = new HttpParams();
        httpParams.putParams(headers, HttpParams.Type.HEADER);
        httpParams.setBodyJson(data);
        // Normal-priority starter with zip and a 10-second connect timeout; a non-null listener
        // receives the success body or the failure details.
        getTasker(false).setSilent(true).enableZip().setConnectTimeout(TIMEOUT).startTask(url, httpParams, new HttpCallBack<String>() {
            @Override
            protected boolean acceptNullResult() {
                return true;
            }

            @Override
            public void success(String data) {
                if(listener != null){
                    listener.onSuccess(data);
                }
            }

            @Override
            public void previewCache(String data) {

            }

            @Override
            public void failed(@Nullable String data, int httpCode, int code, @Nullable String info, @Nullable Throwable exception) {
                super.failed(data, httpCode, code, info, exception);
                if(listener != null){
                    listener.onFailure(httpCode, code, info, exception);
                }
            }
        });
    }


    /**
     * 向大数据中心上报数据
     * @param requestParams requestParams
     */
    public void postByParams(String url, RequestParams requestParams) {
        // Defaults: normal priority, zip on, no listener.
        postByParams(url, requestParams, false, false, null);
    }

    /**
     * 向大数据中心上报数据
     * @param requestParams requestParams
     * @param listener listener
     */
    public void postByParams(String url, RequestParams requestParams, BaseRequestListener listener) {
        // Defaults: normal priority, zip on.
        postByParams(url, requestParams, false, false, listener);
    }

    /**
     * 向大数据中心上报数据,优先级比较高的请求
     * @param requestParams requestParams
     * @param priority isHigh
     */
    public void postByParams(String url, RequestParams requestParams, boolean priority) {
        // Defaults: zip on, no listener.
        postByParams(url, requestParams, priority, false, null);
    }

    /**
     * 向大数据中心上报数据,优先级比较高的请求
     * @param requestParams requestParams
     * @param priority 优先级
     * @param ignoreZip 是否忽略压缩
     */
    public void postByParams(String url, RequestParams requestParams, boolean priority, boolean ignoreZip) {
        // Defaults: no listener.
        postByParams(url,requestParams, priority, ignoreZip, null);
    }

    /**
     * 向大数据中心上报数据,优先级比较高的请求
     * @param requestParams requestParams
     * @param priority 优先级
     * @param ignoreZip 是否忽略压缩
     * @param baseRequestListener listener
     */
    public void postByParams(String url, RequestParams requestParams, boolean priority, boolean ignoreZip, BaseRequestListener baseRequestListener) {
        // requestParams must not be null, because its map is read first; an empty map ends the
        // call without a request.
        HashMap<String, String> data = requestParams.getParamsMap();
        if (MapUtils.isEmpty(data)) {
            return;
        }
        final HttpParams httpParams = new HttpParams();
        httpParams.putParams(data, HttpParams.Type.BODY);
        // priority picks the starter, the connect timeout is 10 seconds, and zip is enabled unless
        // ignoreZip is true.
        TaskStarter taskStarter = getTasker(priority).setSilent(true).setConnectTimeout(TIMEOUT);
        if (!ignoreZip) {
            taskStarter.enableZip();
        }

        // Success and failure are passed on only when a listener was given.
        taskStarter.startTask(url, httpParams, new HttpCallBack<String>() {

            @Override
            public void success(String data) {
                if(baseRequestListener != null) {
                    baseRequestListener.onSuccess(data);
                }
            }

            @Override
            public void previewCache(String data) {

            }

            @Override
            public void failed(@Nullable String data, int httpCode, int code, @Nullable String info, @Nullable Throwable exception) {
                super.failed(data, httpCode, code, info, exception);
                if(baseRequestListener != null) {
                    baseRequestListener.onFailure(httpCode, code, info, exception);
                }
            }
        });
    }

    /**
     * Sends a request with empty params to url on the normal starter; a null or empty url is
     * skipped.
     */
    public void getNonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final HttpParams httpParams = new HttpParams();
        getTasker(false).setSilent(true).startTask(url, httpParams, new HttpCallBack<String>() {
            @Override
            public void success(String data) {
            }

            @Override
            public void previewCache(String data) {

            }
        });

    }

    /**
     * Adds the map with putAll rather than as typed BODY or HEADER entries. The call is skipped
     * when the map is empty or url is null or empty.
     */
    public void getByParams(String url, RequestParams requestParams) {
        HashMap<String, String> data = requestParams.getParamsMap();
        if (MapUtils.isEmpty(data) || TextUtils.isEmpty(url)) {
            return;
        }
        final HttpParams httpParams = new HttpParams();
        httpParams.putAll(data);
        getTasker(false).setSilent(true).startTask(url, httpParams, new HttpCallBack<String>() {
            @Override
            public void success(String data) {
            }

            @Override
            public void previewCache(String data) {

            }
        });
    }

    /**
     * Same as the two-argument form, except that isHigh chooses the starter.
     */
    public void getByParams(String url, RequestParams requestParams, boolean isHigh) {
        HashMap<String, String> data = requestParams.getParamsMap();
        if (MapUtils.isEmpty(data) || TextUtils.isEmpty(url)) {
            return;
        }
        final HttpParams httpParams = new HttpParams();
        httpParams.putAll(data);
        getTasker(isHigh).setSilent(true).startTask(url, httpParams, new HttpCallBack<String>() {
            @Override
            public void success(String data) {
            }

            @Override
            public void previewCache(String data) {

            }
        });
    }

    /**
     * Variant with a 10-second connect timeout that forwards success or failure to the listener
     * when one is given.
     */
    public void getByParams(String url, RequestParams requestParams, BaseRequestListener baseRequestListener) {
        HashMap<String, String> data = requestParams.getParamsMap();
        if (MapUtils.isEmpty(data) || TextUtils.isEmpty(url)) {
            return;
        }
        final HttpParams httpParams = new HttpParams();
        httpParams.putAll(data);
        getTasker(false).setSilent(true).setConnectTimeout(TIMEOUT).startTask(url, httpParams, new HttpCallBack<String>() {

            @Override
            protected boolean acceptNullResult() {
                return true;
            }
            @Override
            public void success(String data) {
                if(baseRequestListener != null) {
                    baseRequestListener.onSuccess(data);
                }
            }

            @Override
            public void previewCache(String data) {

            }

            @Override
            public void failed(@Nullable String data, int httpCode, int code, @Nullable String info, @Nullable Throwable exception) {
                super.failed(data, httpCode, code, info, exception);
                if(baseRequestListener != null) {
                    baseRequestListener.onFailure(httpCode, code, info, exception);
                }
            }
        });
    }

    /**
     * 上报异常打点信息
     */
    public void postErrorJson(ImgoErrorStatisticsData data) {
        // If serialization throws, the stack trace is printed and json keeps its empty initial
        // value, which is still posted.
        String json = "";
        try {
            json = JsonUtil.toJson(data, ImgoErrorStatisticsData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON goes into a single data field, so the map always has an entry and postByParams
        // always sends it, at normal priority with zip on and no listener.
        RequestParams requestParams = new RequestParams();
        requestParams.put("data", json);
        postByParams("http://apperr.log.example/info", requestParams);
    }

    /**
     * 上报系统错误打点信息
     * @param data data
     * @param listener listener
     */
    public void postSystemErrorInfo(@NonNull Map<String, String> data, StatisticsRequestListener listener) {
        // Posts the map as form fields to the crash endpoint on the normal starter. listener is
        // used without a null check on success, and it is not told of failures because failed is
        // not overridden here.
        HttpParams httpParams = new HttpParams();
        httpParams.putParams(data, HttpParams.Type.BODY);
        getTasker(false).setSilent(true).setConnectTimeout(TIMEOUT).startTask("https://crash.log.example/crash", httpParams, new HttpCallBack<String>() {
            @Override
            protected boolean acceptNullResult() {
                return true;
            }

            @Override
            public void previewCache(String data) {

            }

            @Override
            public void success(String data) {
                // Success passes null, not the response body.
                listener.onSuccess(null);
            }
        });
    }

    /**
     * 上报Native Crash信息
     * @param jsonData jsonData
     * @param minidumpFile dump文件
     * @param listener listener
     */
    public void postNativeCrashInfo(@NonNull String jsonData, @NonNull File minidumpFile, StatisticsRequestListener listener) {
        // A missing path or a non-file path ends the call before any request, and the listener is
        // not called.
        if (!minidumpFile.exists() || !minidumpFile.isFile()) {
            return;
        }

        // Multipart body: the dump file goes under dump with its name and a MIME type from
        // FileUtils, and the JSON text goes under data.
        MultiParts parts = new MultiParts();
        parts.put("dump", minidumpFile.getName(), FileUtils.getMimeType(minidumpFile), minidumpFile);
        parts.put("data", jsonData);

        HttpParams params = new HttpParams();
        params.setMultiParts(parts);

        // Connect timeout 10 000 ms and read timeout 30 000 ms, on the normal starter.
        getTasker(false).setSilent(true).setConnectTimeout(TIMEOUT).setReadTimeout(TIMEOUT * 3).startTask("https://crash.log.example/crash", params, new HttpCallBack<String>() {

            public void previewCache(String data) {

            }

            // Failure goes only to a non-null listener; super.failed is not called here, unlike
            // the other failure callbacks in this class.
            public void failed(@Nullable String data, int httpCode, int code, @Nullable String info, @Nullable Throwable exception) {
                if (CommonUtil.isNotNull(listener)) {
                    listener.onFailure(httpCode, code, info, exception);
                }
            }

            // As in postSystemErrorInfo, success reports null rather than the response.
            public void success(String data) {
                if (CommonUtil.isNotNull(listener)) {
                    listener.onSuccess(null);
                }
            }
        });
    }

    /**
     * Sends bodyJson with JSON and UTF-8 headers, with the body gzip flag set and zip enabled, on
     * the normal starter. Unlike most methods here, it does not call setSilent.
     */
    public void postByJsonGzip(String url, String bodyJson) {
        final HttpParams httpParams = new HttpParams();
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Charset", "UTF-8");

        httpParams.putParams(headerMap, HttpParams.Type.HEADER);
        httpParams.setBodyJson(bodyJson);
        httpParams.setBodyGZip(true);
        getTasker(false).enableZip().startTask(url, httpParams, new HttpCallBack<String>() {
            @Override
            public void success(String data) {
            }

            @Override
            public void previewCache(String data) {

            }
        });
    }

    /**
     * Depth 0 or below gives FIRST_DELAY_TIME (10 000 ms); any depth above 0 gives MORE_DELAY_TIME
     * (30 000 ms).
     */
    private int getDelayTime(int retrydeep){
        return (retrydeep > DEFAULT_INDEX) ? MORE_DELAY_TIME : FIRST_DELAY_TIME;
    }

    /**
     * Overseas builds get the overseas host whatever type is. Otherwise type 2 picks the event
     * host and any other type picks the default v2 host.
     */
    private String getURL(int type){
        if (AppBaseInfoUtil.isOverSea()) {
            return "https://hd-mobile-v1.log.example/dispatcher.do";
        } else {
            if (type == 2) {
                return "https://event.log.example/dispatcher.do";
            }
            return "http://log.v2.example/dispatcher.do";
        }
    }

    /**
     * true selects the high-priority starter, false the normal one.
     */
    private TaskStarter getTasker(boolean isHigh){
        return isHigh ? mHighTaskStarter : mTaskStarter;
    }
}
