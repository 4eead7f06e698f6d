/*
 * Fetches IP lookup data from a configured URL, keeps the result in memory and sends failures to
 * configured error URLs. saveConfig stores the URL and a safety margin in memory and in
 * SharedPreferences, while the error URLs stay in memory. requestIpdx passes three checks in turn:
 * the global enabled flag, an in-flight flag, and isCacheValid, which reloads the config from
 * preferences and checks the cached expiry. It then sends the request through TaskStarter.
 * onPostExecute sorts the outcome into onSuccess or failed, and both call saveBean, which clears
 * the in-flight flag.
 */
package com.teltenix.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.renvivel.mgutil.SourceKitLogger;
import com.teltenix.net.AdNetManager;
import com.teltenix.platform.AdConfigHolder;
import com.teltenix.reporter.core.AdReporter;
import com.teltenix.util.DeviceInfo;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.task.TaskStarter;

import java.io.Serializable;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * IP反查逻辑类
 */
public class IpdxManager {
    private static final String TAG = "IpdxManager";
    private Context context;
    private String ipdx_url = null; // IP反查数据接口
    private List<String> errorUrls = null; // IP反查异常上报地址
    /**
     * -1 means "not configured"; isCacheValid then treats any cached bean as still valid.
     */
    private long saferDuration = -1; // IP反查数据缓存安整时长
    private static IpdxManager instance;
    /**
     * Set just before a request starts and cleared only in saveBean, so at most one request runs
     * at a time.
     */
    private boolean isRequesting = false;//是否正在请求IP反查信息
    /**
     * Created the first time a request is sent and reused after that.
     */
    protected TaskStarter mStarter;

    public IpdxManager(Context context) {
        this.context = context;
    }

    /**
     * @return 单例
     */
    public static IpdxManager getInstance(Context context) {
        // Double-checked creation. The first caller's context is used, converted to the
        // application context so it outlives any single screen.
        if (instance == null) {
            synchronized (IpdxManager.class) {
                if (instance == null) {
                    instance = new IpdxManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 保存商务接口返回的IP反查配置信息
     */
    public void saveConfig(String ipdx_url, List<String> errorUrls, int saferDuration) {
        this.ipdx_url = ipdx_url;
        // Error URLs are not written to preferences and are lost when a new instance is created.
        this.errorUrls = errorUrls;
        this.saferDuration = saferDuration;

        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(IPDX_URL_KEY, ipdx_url);
            editor.putLong(IPDX_SAFER_DURATION_KEY, saferDuration);
            // commit writes the preferences synchronously on the calling thread.
            editor.commit();
        }

    }

    private boolean isCacheValid() {
        // Fills whichever config value is missing from preferences, so the config saved in an
        // earlier run is used.
        if ((ipdx_url == null || saferDuration == -1) && context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
            ipdx_url = sp.getString(IPDX_URL_KEY, "");
            saferDuration = sp.getLong(IPDX_SAFER_DURATION_KEY, -1);
        }
        // With no bean in memory the cache is never valid, so the first call always sends a
        // request.
        if (ipdxBean != null) {
            if (ipdx_url == null || saferDuration == -1) {//未商务获得接口设置信息，则默认缓存还在有效期
                return true;
            } else {
                long now = System.currentTimeMillis() / 1000;//s
                // Both sides are in seconds. Example: now 1000 and saferDuration 60 give 1060;
                // exptime 1100 is still valid, while exptime 1050 triggers a new request.
                if (now + saferDuration <= ipdxBean.exptime) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 请求IP反查接口，保存JSON数据 出错则上报
     */
    public void requestIpdx() {
        // The checks run in this order: feature disabled, request in flight, then fresh cached
        // data.
        if (!AdConfigHolder.getInstance().isEnabled()) {
            return;
        }
        if (isRequesting) {
            return;
        }
        if (isCacheValid()) {
            return;
        }

        if (mStarter == null) {
            mStarter = new TaskStarter(null);
        }
        // Set before startTask so calls made while waiting return early until saveBean runs.
        isRequesting = true;
        // Timeout of 5000 with a single retry.
        mStarter.setTimeout(5000).setHttpRetryCount(1);
        HttpParams params = new HttpParams();
        params.put("Content-Type", "application/x-www-form-urlencoded", HttpParams.Type.HEADER);
        params.put("Connection", "close", HttpParams.Type.HEADER);
        params.put("User-Agent", DeviceInfo.getUA(), HttpParams.Type.HEADER);
        mStarter.startTask(ipdx_url, params, new HttpCallBack<IpdxBean>() {
                    @Override
                    public void success(IpdxBean data) {
                        onSuccess(data);
                    }

                    @Override
                    public void previewCache(IpdxBean cache) {

                    }

                    public void onSuccess(IpdxBean t) {
                        SourceKitLogger.d(TAG, "success");
                        // The bean is stored even when the server reports code -1, and that error
                        // is then reported with the server's message.
                        saveBean(t);
                        if (t.code == -1) {
                            reportError(ERROR_RESPONSE_CODE, t.message);
                        }
                    }

                    public void failed(int errorCode, int status, @Nullable String message, @Nullable Throwable e) {
                        SourceKitLogger.d(TAG, "failed");
                        // Passing null keeps any earlier bean and only clears the in-flight flag;
                        // the error is reported without a message.
                        saveBean(null);
                        reportError(errorCode, null);
                    }

                    @Override
                    public void onPostExecute(HttpResponseObject rsp, Object obj, Throwable e) {
                        HttpTraceObject traceObject = (HttpTraceObject) obj;
                        // Stays -1 when no trace object comes back, and that -1 then shows up in
                        // the derived error codes.
                        int httpStatus = -1;
                        if (traceObject != null) {
                            httpStatus = traceObject.getHttpStatus();
                        }
                        if (e == null && rsp != null) {
                            // Success is a body code of 200, or HTTP 200 with body code 0. If
                            // processing the data throws, the outcome is reported as
                            // ERROR_PROCESS_DATA.
                            if (rsp.getCode() == 200 || (httpStatus == 200 && rsp.getCode() == 0)) {//成功
                                try {
                                    onSuccess((IpdxBean) rsp.data);
                                } catch (Exception e1) {
                                    failed(ERROR_PROCESS_DATA, rsp.getCode(), "http respont ok but process data error" + rsp.getCode(), e);
                                }
                                return;
                            } else if (httpStatus != 200) {
                                // Example: HTTP 404 gives 901000 + 404 = 901404.
                                failed(ERROR_HTTP_STATUS_BASE + httpStatus, rsp.getCode(), "httpStatus is not 200:" + httpStatus, e);
                                return;
                            } else {
                                // HTTP was 200 but the body code was something else, for example
                                // 5, giving 901005.
                                failed(ERROR_HTTP_STATUS_BASE + rsp.getCode(), rsp.getCode(), "http respont code not 0 or 200:" + rsp.getCode(), e);
                                return;
                            }
                        } else if (e != null) {
                            // Timeouts and other socket errors both map to ERROR_TIMEOUT.
                            if (e instanceof SocketTimeoutException) {
                                failed(ERROR_TIMEOUT, ERROR_TIMEOUT, e.getMessage(), e);
                            } else if (e instanceof SocketException) {
                                failed(ERROR_TIMEOUT, ERROR_TIMEOUT, e.getMessage(), e);
                            } else {
                                // Any other exception is coded from the HTTP status; with no trace
                                // this is 901000 - 1 = 900999.
                                failed(ERROR_HTTP_STATUS_BASE + httpStatus, ERROR_HTTP_STATUS_BASE + httpStatus, e.getMessage(), e);
                            }
                        } else {
                            // Neither a response nor an exception came back; coded from the HTTP
                            // status like the other failures.
                            failed(ERROR_HTTP_STATUS_BASE + httpStatus, ERROR_HTTP_STATUS_BASE + httpStatus, "http respont code not 0 or 200:" + httpStatus, e);
                            return;
                        }
                    }
                });
    }

    /**
     * Holds the most recent successful body; a failure never clears it.
     */
    public IpdxBean ipdxBean;//请求到的IP反查JSON数据对象

    /**
     * 请求IP反查接口,JSON返回IpdxBean对象
     */
    public static class IpdxBean implements JsonInterface, Serializable {

        public int code;
        public String id;
        public String ip;
        public String geocode;
        /**
         * Expiry in epoch seconds, compared in isCacheValid against the current time plus
         * saferDuration.
         */
        public int exptime;
        public String message;


    }

    private static final String PREFERENCES_NAME = "com_teltenix_android";
    private static final String IPDX_URL_KEY = "mgmi_ipdx_url";
    private static final String IPDX_ERROR_URL_KEY = "mgmi_ipdx_error_url";
    private static final String IPDX_SAFER_DURATION_KEY = "mgmi_ipdx_safer_duration";
    /**
     * Added to an HTTP status or a body code to build a reportable error code.
     */
    public static final int ERROR_HTTP_STATUS_BASE = 901000;
    public static final int ERROR_TIMEOUT = 901002;//网络超时
    public static final int ERROR_PROCESS_DATA = 901003;//请求到数据但解析出错
    public static final int ERROR_RESPONSE_CODE = 901004;//后台返回错误信息

    private void reportError(int errorcode, String errormessage) {
        AdReporter autoReporter = AdNetManager.getInstance().getReporter();
        // Nothing is sent when there is no reporter or no error URL.
        if (autoReporter != null && errorUrls != null && errorUrls.size() > 0) {
            List<String> replaceList = new ArrayList<>();
            for (String url : errorUrls) {
                // [ERRORMSG] stays in place when there is no message; the message is inserted
                // URL-encoded.
                url = url.replace("[ERRORCODE]", String.valueOf(errorcode));
                if (errormessage != null) {
                    url = url.replace("[ERRORMSG]", Uri.encode(errormessage));
                }
                replaceList.add(url);
            }
            // All substituted URLs go to the reporter in one call.
            autoReporter.report(replaceList);
        }
    }

    private void saveBean(IpdxBean bean) {
        if (bean != null) {
            // A null bean leaves the cached one in place.
            ipdxBean = bean;
        }
        // Every request outcome passes through here, which is what allows the next requestIpdx to
        // run.
        isRequesting = false;
    }

}
