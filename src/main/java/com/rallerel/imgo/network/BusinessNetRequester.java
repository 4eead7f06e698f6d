/*
 * Sends JSON business API requests through a shared Volley queue and turns each outcome into
 * listener callbacks. The public get, post, getNoTmp, postNoTmp, getCompatible and postCompatible
 * overloads funnel into three private request methods. Each one can first serve a cached result,
 * shows a toast when offline, logs the call and hands it to the inherited excuteVolleyRequest. The
 * overridden onNetReqSuccess, onNetReqSuccessCompatible, onNetReqSuccessNoTmp and onNetReqFail
 * hooks save the session id, parse and cache bodies, report failures to mNetworkInfoReport and
 * dispatch through the callback overloads, which normally end with a 20003 finish call.
 * postMutipart skips this path and queues its own MultipartRequest.
 */
package com.rallerel.imgo.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.imgo.ImgoRequest;
import com.android.volley.imgo.ImgoResponse;
import com.android.volley.imgo.MultipartRequest;
import com.google.gson.JsonSyntaxException;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.callback.BaseRequestListener;
import com.rallerel.imgo.network.callback.CompatibleNetRequestListener;
import com.rallerel.imgo.network.callback.NetRequestListener;
import com.rallerel.imgo.network.callback.NoTmpRequestListener;
import com.rallerel.imgo.network.common.DNSContext;
import com.rallerel.imgo.network.common.VolleyQueueManager;
import com.rallerel.imgo.network.entity.CompatibleJsonEntity;
import com.rallerel.imgo.network.entity.JsonEntity;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.network.R;
import com.cyvenor.json.JsonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uses three listener families: NetRequestListener for JsonEntity results keyed by code,
 * CompatibleNetRequestListener for CompatibleJsonEntity results keyed by err_code, and
 * NoTmpRequestListener for arbitrary types without a status envelope.
 */
public class BusinessNetRequester extends BaseNetRequester {

    /**
     * postMutipart reads formName and file straight from this bean, so callers must pass a
     * non-null instance.
     */
    public static class MutipartBean{
        public String formName;
        public File file;


    }




    /**
     * mQueue, like mCacheManager and mNetworkInfoReport, is inherited from BaseNetRequester. Here
     * it is set to the normal queue from VolleyQueueManager, and postMutipart does nothing while
     * it is null.
     */
    public BusinessNetRequester(Context context) {
        super(context);
        mQueue = VolleyQueueManager.getManager().getNormalQueue();
    }



    /**
     * Passes null params, which leads to the overload with cacheManual false and -1 for both
     * timeout and retry count.
     */
    public <T extends JsonEntity> void get(final String tag, final String url, Class<T> clazz, NetRequestListener<T> listener) {
        get(tag, url, null, clazz, listener);
    }

    /**
     * This is the only GET entry that takes a retry count. cacheManual is fixed to false, so there
     * is no cache read before the call and no cache write after it.
     */
    public <T extends JsonEntity> void get(final String tag, final String url, RequestParams params, Class<T> clazz,
            final NetRequestListener<T> listener, int timeouts, int retry_times) {
        request(tag, true, false, url, params, clazz, listener, timeouts, retry_times);
    }

    public <T extends JsonEntity> void get(final String tag, final String url, RequestParams params, Class<T> clazz,
            final NetRequestListener<T> listener) {
        get(tag, false, url, params, clazz, listener);
    }

    /**
     * -1 for timeout and retry count is handed to excuteVolleyRequest unchanged.
     */
    public <T extends JsonEntity> void get(final String tag, boolean cacheManual, final String url, RequestParams params,
            Class<T> clazz, final NetRequestListener<T> listener) {
        request(tag, true, cacheManual, url, params, clazz, listener, -1, -1);
    }

    public <T extends JsonEntity> void get(final String tag, boolean cacheManual, final String url, RequestParams params,
                                           Class<T> clazz, final NetRequestListener<T> listener,int timeout) {
        request(tag, true, cacheManual, url, params, clazz, listener, timeout, -1);
    }

    public <T extends JsonEntity> void post(final String tag, final String url, RequestParams params, Class<T> clazz,
            final NetRequestListener<T> listener) {
        post(tag, false, url, params, clazz, listener);
    }

    /**
     * Same path as GET; only the getRequest flag given to request is false.
     */
    public <T extends JsonEntity> void post(final String tag, boolean cacheManual, final String url, RequestParams params,
            Class<T> clazz, final NetRequestListener<T> listener) {
        request(tag, false, cacheManual, url, params, clazz, listener, -1, -1);
    }

    public <T extends JsonEntity> void post(final String tag, boolean cacheManual, final String url, RequestParams params,
            Class<T> clazz, final NetRequestListener<T> listener, int timeout) {
        request(tag, false, cacheManual, url, params, clazz, listener, timeout, -1);
    }

    /**
     * Runs in order: validate, serve the cache, check connectivity, log, then send. The cache step
     * runs synchronously before the network call, so a listener can get onCache and later
     * onResultSuccess for the same request.
     */
    private <T extends JsonEntity> void request(final String tag, final boolean getRequest, final boolean cacheManual,
                                                final String url, RequestParams params, final Class<T> clazz, final NetRequestListener<T> listener, int timeout,int retry_times) {
        // With a null url or clazz no request is sent. The listener only gets the 20003 finish
        // callback, with a fresh DNSContext.
        if (url != null && clazz != null) {
            final String realUrl = getRealUrl(url);
            if (cacheManual) {
                // The cache is keyed by the resolved URL plus params, the same key that
                // onNetReqSuccess writes when cacheManual is true. A hit goes through callback as
                // 20002, which calls onCache.
                T cache = mCacheManager.getCache(realUrl, params, clazz);
                if (cache != null) {
                    callback(null, realUrl, listener, 20002, null, cache, 0);
                }
            }
            // Being offline only shows a toast. The request is still handed to
            // excuteVolleyRequest.
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showToastShort(R.string.nm_network_unavaiLable);
            }
            LogUtil.d(BusinessNetRequester.class, "url: " + realUrl);
            if (params != null) {
                LogUtil.d(BusinessNetRequester.class, "params: " + params.toString());
            }
            // The same cacheManual flag travels with the request and later decides whether the
            // success hook stores the body.
            excuteVolleyRequest(tag,getRequest,cacheManual,realUrl,params,null,clazz,listener,timeout,retry_times);
        } else {
            callback(new DNSContext(), url, listener, 20003, null, null, null, 0);
        }
    }

    /**
     * Handles a received body for a NetRequestListener. It saves the session id, parses the body
     * into clazz, and dispatches success, an envelope error or a parse failure, each followed by
     * finish. Exceptions from parsing are routed to onNetReqFail so the listener still receives
     * its finish call.
     */
    @Override
    protected <T extends JsonEntity> void onNetReqSuccess(ImgoRequest request, boolean cacheManual, ImgoResponse response, String realUrl, RequestParams params, Class<T> clazz,
                                BaseRequestListener listener){
        LogUtil.d(BusinessNetRequester.class, "onNetReqSuccess");

        DNSContext dnsContext = null;

        // A null request leaves dnsContext null, and every callback below then gets null for it.
        if(request == null){
            dnsContext = null;
        }else{
            dnsContext = request.getDnsContext();
        }

        // The session id is written to preferences under "network_sessionId" only when none is
        // stored yet, the stored one is empty, or it differs. A repeated identical id causes no
        // write.
        if (response.sessionId != null) {
            LogUtil.d("volley","receiving cookie");
            String cookie = response.sessionId;
            String old_cookie = PreferencesUtil.getString("network_sessionId", null);
            if (old_cookie == null || old_cookie.isEmpty() || !cookie.equals(old_cookie)) {
                LogUtil.d("volley","save new cookie");
                PreferencesUtil.putString("network_sessionId", cookie);
            }
        }

        String  responseBody = response.response;
        NetRequestListener _listener = null;

        // If the listener is not a NetRequestListener, _listener stays null. Every callback below
        // then does nothing, because callback ignores a null listener.
        if(listener != null){
            if(listener instanceof NetRequestListener){
                _listener = (NetRequestListener)listener;
            }
        }

        try {
            // The parsed entity's code becomes the callback status. For example, code 0 reaches
            // onResultSuccess, while code 1001 falls to the default case and calls onError with
            // the entity.
            T entity = JsonUtil.jsonStringToObject(responseBody, clazz);
            if (entity != null) {
                if (cacheManual) {
                    // The raw body is cached only after it parsed into clazz, so a later cache
                    // read with the same URL and params can parse it again.
                    mCacheManager.cache(realUrl, params, responseBody);
                }
                callback(dnsContext, realUrl, _listener, entity.code, entity.msg, entity, 200);
                callback(dnsContext, realUrl, _listener, 20003, null, null, null, 0);
            } else {
                try {
                    // The body did not parse into clazz, so it is tried again as a plain
                    // JsonEntity to see whether the server sent an error envelope. A nonzero code,
                    // say 401, is dispatched with a null entity, and the return skips the
                    // parse-failure report.
                    JsonEntity new_entity = JsonUtil.jsonStringToObject(responseBody, JsonEntity.class);
                    if (new_entity != null && new_entity.code != 0) {
                        callback(dnsContext, realUrl, _listener, new_entity.code, new_entity.msg, null, 200);
                        callback(dnsContext, realUrl, _listener, 20003, null, null, null, 0);
                        return;
                    }
                } catch (Exception e) {
                    // Failures of this second parse are swallowed so that control falls through to
                    // the parse-failure report below.
                    e.printStackTrace();
                }
                String errorCode;
                int code;
                // A non-empty body is reported as "01.100001" with listener code 100001. A null or
                // empty body is reported as "01.100003" but with listener code 100004.
                if (responseBody != null && !responseBody.equals("")) {
                    errorCode = "01.100001";
                    code = 100001;
                } else {
                    errorCode = "01.100003";
                    code = 100004;
                }
                ImgoErrorStatisticsData.Builder builder= new ImgoErrorStatisticsData.Builder().addErrorCode(errorCode).addErrorDesc("http request success but parse json failured");
                if(params != null){
                    // The url detail joins the resolved URL and params.toString() with "?", so the
                    // report shows what was actually requested.
                    builder.addErrorDetail("url",realUrl + "?" + params.toString());
                }else{
                    builder.addErrorDetail("url",realUrl);
                }
                builder.addErrorDetail("statusCode",200).addErrorDetail("response",responseBody);
                // With no mNetworkInfoReport set, the failure is only seen by the listener.
                if(mNetworkInfoReport != null){
                    mNetworkInfoReport.onFailed(builder.build());
                }
                // Status 20001 makes callback call onResultFailure, with code passed as the error
                // code.
                callback(dnsContext, realUrl, _listener, 20001, null, null, null, code);
                callback(dnsContext, realUrl, _listener, 20003, null, null, null, 0);
            }
        } catch (JsonSyntaxException e) {
            // JsonSyntaxException is Gson's parse error. It becomes status 100001, and
            // onNetReqFail builds the error code "01.100" + 100001, giving "01.100100001".
            onNetReqFail(request,realUrl,params,100001, e,listener);
        } catch (Exception e){ // 避免其他异常jsonToObject抛出异常，导致不能走到finish回调问题.
            // Status 200 tells onNetReqFail to skip its statistics report, but the listener still
            // receives failure and finish.
            onNetReqFail(request,realUrl,params,200, e,listener);
        }
    }

    /**
     * Works like onNetReqSuccess but reads err_code and err_msg and targets
     * CompatibleNetRequestListener. The compatible callback overload has no case 0, so only
     * err_code 200 reaches onResultSuccess. An err_code of 0 falls to onError with the entity.
     */
    @Override
    protected <T extends CompatibleJsonEntity> void onNetReqSuccessCompatible(ImgoRequest request, boolean cacheManual,
                                                                              ImgoResponse response, String realUrl, RequestParams params, Class<T> clazz,
                                                                              BaseRequestListener listener) {
        LogUtil.d(BusinessNetRequester.class, "onNetReqSuccessCompatible");

        DNSContext dnsContext = null;

        if(request == null){
            dnsContext = null;
        }else{
            dnsContext = request.getDnsContext();
        }

        if (response.sessionId != null) {
            LogUtil.d("volley","receiving cookie");
            String cookie = response.sessionId;
            String old_cookie = PreferencesUtil.getString("network_sessionId", null);
            if (old_cookie == null || old_cookie.isEmpty() || !cookie.equals(old_cookie)) {
                LogUtil.d("volley","save new cookie");
                PreferencesUtil.putString("network_sessionId", cookie);
            }
        }

        String  responseBody = response.response;
        CompatibleNetRequestListener _listener = null;

        if(listener != null){
            // Any other listener type leaves _listener null, which silences every callback below.
            if(listener instanceof CompatibleNetRequestListener){
                _listener = (CompatibleNetRequestListener)listener;
            }
        }

        try {
            T entity = JsonUtil.jsonStringToObject(responseBody, clazz);
            if (entity != null) {
                if (cacheManual) {
                    mCacheManager.cache(realUrl, params, responseBody);
                }
                // err_code is the dispatch status and err_msg the message. For example, err_code
                // 200 leads to onResultSuccess, and 500 leads to onError.
                callback(dnsContext, realUrl, _listener, entity.err_code, entity.err_msg, entity, 200);
                callback(dnsContext, realUrl, _listener, 20003, null, null, null, 0);
            } else {
                try {
                    CompatibleJsonEntity new_entity = JsonUtil.jsonStringToObject(responseBody, CompatibleJsonEntity.class);
                    // The fallback parse treats err_code 0 as "no error envelope" and continues to
                    // the parse-failure report.
                    if (new_entity != null && new_entity.err_code != 0) {
                        callback(dnsContext, realUrl, _listener, new_entity.err_code, new_entity.err_msg, null, 200);
                        callback(dnsContext, realUrl, _listener, 20003, null, null, null, 0);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String errorCode;
                int code;
                if (responseBody != null && !responseBody.equals("")) {
                    errorCode = "01.100001";
                    code = 100001;
                } else {
                    // Same pairing as the JsonEntity hook: string "01.100003" with listener code
                    // 100004 for an empty body.
                    errorCode = "01.100003";
                    code = 100004;
                }
                ImgoErrorStatisticsData.Builder builder= new ImgoErrorStatisticsData.Builder().addErrorCode(errorCode).addErrorDesc("http request success but parse json failured");
                if(params != null){
                    builder.addErrorDetail("url",realUrl + "?" + params.toString());
                }else{
                    builder.addErrorDetail("url",realUrl);
                }
                builder.addErrorDetail("statusCode",200).addErrorDetail("response",responseBody);
                if(mNetworkInfoReport != null){
                    mNetworkInfoReport.onFailed(builder.build());
                }
                callback(dnsContext, realUrl, _listener, 20001, null, null, null, code);
                callback(dnsContext, realUrl, _listener, 20003, null, null, null, 0);
            }
        } catch (JsonSyntaxException e) {
            // Gson syntax errors become status 100001. Any other exception becomes 200, which
            // onNetReqFail does not report to statistics.
            onNetReqFail(request,realUrl,params,100001, e,listener);
        } catch (Exception e){ // 避免其他异常jsonToObject抛出异常，导致不能走到finish回调问题.
            onNetReqFail(request,realUrl,params,200, e,listener);
        }

    }

    /**
     * For NoTmpRequestListener the body has no code envelope. Success calls onSuccess and onFinish
     * directly instead of going through callback, so isValid is not consulted on this path.
     */
    @Override
    protected <T> void onNetReqSuccessNoTmp(ImgoRequest request, boolean cacheManual, ImgoResponse response,
                                            String realUrl, RequestParams params, Class<T> clazz,
                                            BaseRequestListener listener) {
        LogUtil.d(BusinessNetRequester.class, "onNetReqSuccessNoTmp");

        DNSContext dnsContext = null;

        if(request == null){
            dnsContext = null;
        }else{
            dnsContext = request.getDnsContext();
        }

        if (response.sessionId != null) {
            LogUtil.d("volley","receiving cookie");
            String cookie = response.sessionId;
            String old_cookie = PreferencesUtil.getString("network_sessionId", null);
            if (old_cookie == null || old_cookie.isEmpty() || !cookie.equals(old_cookie)) {
                LogUtil.d("volley","save new cookie");
                PreferencesUtil.putString("network_sessionId", cookie);
            }
        }

        String  responseBody = response.response;
        NoTmpRequestListener _listener = null;

        if(listener != null){
            if(listener instanceof NoTmpRequestListener){
                _listener = (NoTmpRequestListener)listener;
            }
        }

        // The check compares only the simple class name, ignoring case. On a match the raw body
        // goes to the base listener's onSuccess without parsing, and nothing is cached even when
        // cacheManual is true.
        if(clazz.getSimpleName().equalsIgnoreCase("String")){
            if (listener != null) {
                listener.onSuccess(responseBody);
                listener.onFinish();
            }
        }else{
            try {
                // jsonStringToGenericObject is used here, unlike the typed parse in the other two
                // hooks.
                T entity = JsonUtil.jsonStringToGenericObject(responseBody, clazz);
                if (entity != null) {
                    if (cacheManual) {
                        mCacheManager.cache(realUrl, params, responseBody);
                    }
                    // A listener that is not a NoTmpRequestListener receives nothing on either
                    // branch.
                    if (_listener != null) {
                        _listener.onSuccess(entity);
                        _listener.onFinish();
                    }
                } else {
                    String errorCode;
                    int code;
                    // The same body test selects the error code: non-empty gives 100001, and null
                    // or empty gives 100004.
                    if (responseBody != null && !responseBody.equals("")) {
                        errorCode = "01.100001";
                        code = 100001;
                    } else {
                        errorCode = "01.100003";
                        code = 100004;
                    }
                    ImgoErrorStatisticsData.Builder builder= new ImgoErrorStatisticsData.Builder().addErrorCode(errorCode).addErrorDesc("http request success but parse json failured");
                    if(params != null){
                        builder.addErrorDetail("url",realUrl + "?" + params.toString());
                    }else{
                        builder.addErrorDetail("url",realUrl);
                    }
                    builder.addErrorDetail("statusCode",200).addErrorDetail("response",responseBody);
                    if(mNetworkInfoReport != null){
                        mNetworkInfoReport.onFailed(builder.build());
                    }
                    if (_listener != null) {
                        // 20001 is passed as the status and the chosen code as the error code,
                        // with no message or throwable.
                        _listener.onFailureWithDNS(dnsContext, 20001,
                                code, null, null);
                        _listener.onFinish();
                    }
                }
            } catch (JsonSyntaxException e) {
                // Parse exceptions go to onNetReqFail, which picks the NoTmpRequestListener branch
                // for this listener.
                onNetReqFail(request,realUrl,params,100001,e,listener);
            } catch (Exception e){ // 避免其他异常jsonToObject抛出异常，导致不能走到finish回调问题.
                onNetReqFail(request,realUrl,params,200,e,listener);
            }
        }

    }

    /**
     * Reports a failed request to statistics unless the status is 200. It then gives the listener
     * a failure callback and a finish callback, choosing the callback overload by listener type.
     */
    @Override
    protected void onNetReqFail(Request request, String realUrl, RequestParams params, int statusCode, Throwable error, BaseRequestListener listener) {
        DNSContext dnsContext = null;

        String  responseBody = "";


        // The "response" recorded in the report is the error's toString(), not an HTTP body.
        if(error != null ){
            responseBody = error.toString();
        }
        LogUtil.d("volley","doVolleyFailed params:" + params +" error:" + responseBody);

        if(request == null){
            dnsContext = null;
        }else{
            // Only an ImgoRequest carries a DNSContext; any other Request type yields null.
            dnsContext = request instanceof ImgoRequest ? ((ImgoRequest) request).getDnsContext() : null;
        }

        // This block only logs the Volley network response when one exists.
        if(error != null){
            if(error instanceof  VolleyError){
                NetworkResponse networkResponse = ((VolleyError) error).networkResponse;
                if(networkResponse != null){
                    LogUtil.d("volley","doVolleyFailed responseBody:" + (networkResponse == null? "":networkResponse.toString())
                            +" error:" + error.toString());
                }
            }
        }

        String errorCode;
        String desc = "";
        if (statusCode == 0) { // 引用volle库默认短链接判断当做超时处理 ,
            errorCode = "01.100002";
            desc = "http request timeout";
        } else {
            // For example, status 404 becomes "01.100404" and 100001 becomes "01.100100001".
            errorCode = "01.100" + statusCode;
            desc = "http request failured";
        }
        // The success hooks pass 200 when parsing threw something other than a syntax error. Those
        // cases are left out of statistics, while every other status, including 0, is reported.
        if(statusCode != 200){
            ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder().addErrorCode(errorCode).addErrorDesc(desc);
            if(params != null){
                builder.addErrorDetail("url",realUrl + "?" + params);
            } else {
                builder.addErrorDetail("url",realUrl);
            }
            builder.addErrorDetail("statusCode",statusCode).addErrorDetail("response",responseBody).addErrorMessage(error);
            if(mNetworkInfoReport != null){
                mNetworkInfoReport.onFailed(builder.build());
            }
        }

        // The first matching instanceof decides which overload runs. A listener of none of the
        // three types gets no callbacks at all, not even finish.
        if(listener != null){
            if(listener instanceof NetRequestListener){
                NetRequestListener _listener;
                _listener = (NetRequestListener)listener;
                // Failure is delivered before finish, and the stack trace is printed between them.
                callback(dnsContext, realUrl, _listener, 20001, null, null, error, statusCode);
                if (error != null) {
                    error.printStackTrace();
                }
                callback(dnsContext, realUrl, _listener, 20003, null, null, null, 0);
            }else if(listener instanceof CompatibleNetRequestListener){
                CompatibleNetRequestListener _listener;
                _listener = (CompatibleNetRequestListener)listener;
                callback(dnsContext, realUrl, _listener, 20001, null, null, error, statusCode);
                if (error != null) {
                    error.printStackTrace();
                }
                callback(dnsContext, realUrl, _listener, 20003, null, null, null, 0);
            }else if(listener instanceof  NoTmpRequestListener){
                NoTmpRequestListener _listener;
                _listener = (NoTmpRequestListener)listener;
                callback(dnsContext, realUrl, _listener, 20001, null, null, error, statusCode);
                if (error != null) {
                    error.printStackTrace();
                }
                callback(dnsContext, realUrl, _listener, 20003, null, null, null, 0);
            }
        }
    }



    /**
     * Passes a null Throwable to the full overload.
     */
    protected <T extends JsonEntity> void callback(DNSContext dnsContext, String url, final NetRequestListener<T> listener,
                                                   int statusCode, String msg, T entity, int errorCode) {
        callback(dnsContext , url, listener, statusCode, msg, entity, null, errorCode);
    }

    // 20000 start, 20001 failure, 20002 cache, 20003 finish; any other code not handled below is an error
    protected <T extends JsonEntity> void callback(DNSContext dnsContext, String url, final NetRequestListener<T> listener, int statusCode,
                                                   String msg, T entity, Throwable error, int errorCode) {
        // When isValid() returns false every event is dropped, including finish, so such a
        // listener never learns the request ended.
        if (null != listener && listener.isValid()) {
            switch (statusCode) {
                case 20000:
                    listener.onStart();
                    LogUtil.d(BusinessNetRequester.class, url + ": onStart()");
                    break;
                case 20003:
                    listener.onFinish();
                    LogUtil.d(BusinessNetRequester.class, url + ": onFinish()");
                    break;
                case 20002:
                    listener.onCache(entity);
                    LogUtil.d(BusinessNetRequester.class, url + ": onCache()");
                    break;
                case 20001:
                    // statusCode is always 20001 in this case. errorCode carries the detail, such
                    // as 404, 100001 or 100004.
                    listener.onResultFailure(dnsContext, statusCode, errorCode, msg, error);
                    LogUtil.d(BusinessNetRequester.class, url + ": onFailure()");
                    break;
                // Both 200 and 0 count as success here. A JsonEntity whose code is 0 is therefore
                // delivered through onResultSuccess.
                case 200:
                    listener.onResultSuccess(entity, dnsContext);
                    LogUtil.d(BusinessNetRequester.class, url + ": onSuccess()");
                    break;
                case 0:
                    listener.onResultSuccess(entity, dnsContext);
                    LogUtil.d(BusinessNetRequester.class, url + ": onSuccess()");
                    break;
                default:
                    // Any other code, such as a server error code from entity.code, passes the
                    // message and entity to onError.
                    listener.onError(dnsContext, statusCode, msg, entity);
                    LogUtil.d(BusinessNetRequester.class, url + ": onError()");
                    break;
            }
        }
    }

    /**
     * Passes a null Throwable to the full compatible overload.
     */
    protected <T extends CompatibleJsonEntity> void callback(DNSContext dnsContext, String url, final CompatibleNetRequestListener<T> listener,
                                                             int statusCode, String msg, T entity, int errorCode) {
        callback(dnsContext , url, listener, statusCode, msg, entity, null, errorCode);
    }

    /**
     * Mirrors the NetRequestListener dispatch but has no case 0, so a status of 0 reaches onError.
     */
    protected <T extends CompatibleJsonEntity> void callback(DNSContext dnsContext, String url, final CompatibleNetRequestListener<T> listener, int statusCode,
                                                             String msg, T entity, Throwable error, int errorCode) {
        if (null != listener && listener.isValid()) {
            switch (statusCode) {
                case 20000:
                    listener.onStart();
                    LogUtil.d(BusinessNetRequester.class, url + ": onStart()");
                    break;
                case 20003:
                    listener.onFinish();
                    LogUtil.d(BusinessNetRequester.class, url + ": onFinish()");
                    break;
                case 20002:
                    listener.onCache(entity);
                    LogUtil.d(BusinessNetRequester.class, url + ": onCache()");
                    break;
                case 20001:
                    listener.onResultFailure(dnsContext, statusCode, errorCode, msg, error);
                    LogUtil.d(BusinessNetRequester.class, url + ": onFailure()");
                    break;
                case 200:
                    listener.onResultSuccess(entity,dnsContext);
                    LogUtil.d(BusinessNetRequester.class, url + ": onSuccess()");
                    break;
                default:
                    listener.onError(dnsContext,statusCode, msg, entity);
                    LogUtil.d(BusinessNetRequester.class, url + ": onError()");
                    break;
            }
        }
    }


    /**
     * onNetReqFail calls this overload for NoTmpRequestListener with 20001 and 20003. The success
     * path in onNetReqSuccessNoTmp calls the listener directly instead.
     */
    protected <T extends CompatibleJsonEntity> void callback(DNSContext dnsContext, String url, final NoTmpRequestListener<T> listener, int statusCode,
                                                             String msg, T entity, Throwable error, int errorCode) {

        if (null != listener && listener.isValid()) {
            switch (statusCode) {
                case 20000:
                    listener.onStart();
                    LogUtil.d(BusinessNetRequester.class, url + ": onStart()");
                    break;
                case 20003:
                    listener.onFinish();
                    LogUtil.d(BusinessNetRequester.class, url + ": onFinish()");
                    break;
                case 20002:
                    listener.onCache(entity);
                    LogUtil.d(BusinessNetRequester.class, url + ": onCache()");
                    break;
                case 20001:
                    listener.onResultFailure(dnsContext, statusCode, errorCode, msg, error);
                    LogUtil.d(BusinessNetRequester.class, url + ": onFailure()");
                    break;
                case 200:
                    listener.onResultSuccess(entity,dnsContext);
                    LogUtil.d(BusinessNetRequester.class, url + ": onSuccess()");
                    break;
                default:
                    listener.onError(dnsContext,statusCode, msg, entity);
                    LogUtil.d(BusinessNetRequester.class, url + ": onError()");
                    break;
            }
        }
    }


    /**
     * -1 timeout and retry count are passed, the same as the plain get overloads.
     */
    public <T> void getNoTmp(final String tag, boolean cacheManual, final String url, RequestParams params,
                             Class<T> clazz, final NoTmpRequestListener<T> listener) {
        requestNoTmp(tag, true, cacheManual, url, params, clazz, listener,-1,-1);
    }

    /**
     * With cacheManual fixed to false, no cache is read here and onNetReqSuccessNoTmp writes none.
     */
    public <T> void  getNoTmp(final String tag,final String url,RequestParams params,final Class<T> clazz,final NoTmpRequestListener<T> listener,int timeouts,int retry_times){
        requestNoTmp(tag,true,false,url,params,clazz,listener,timeouts,retry_times);
    }

    public <T> void postNoTmp(final String tag, boolean cacheManual, final String url, RequestParams params,
                              Class<T> clazz, final NoTmpRequestListener<T> listener) {
        requestNoTmp(tag, false, cacheManual, url, params, clazz, listener,-1,-1);
    }


    /**
     * Follows the same steps as request, with two differences. A cache hit goes straight to
     * listener.onCache without the isValid check, and invalid input gets a bare onFinish.
     */
    private <T> void requestNoTmp(final String tag, final boolean getRequest, final boolean cacheManual, final String url,
                                  RequestParams params, final Class<T> clazz, final NoTmpRequestListener<T> listener,final int timeout,final int retry_times) {
        if (url != null && clazz != null) {
            final String realUrl = getRealUrl(url);
            if (cacheManual) {
                // getSimpleCache is used here, while request uses getCache.
                final T cache = mCacheManager.getSimpleCache(realUrl, params, clazz);
                if (cache != null) {
                    if (listener != null) {
                        listener.onCache(cache);
                    }
                }
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showToastShort(R.string.nm_network_unavaiLable);
            }
            LogUtil.d(BusinessNetRequester.class, "url: " + realUrl);
            if (params != null) {
                LogUtil.d(BusinessNetRequester.class, "params: " + params.toString());
            }

            excuteVolleyRequest(tag,getRequest,cacheManual,realUrl,params,null,clazz,listener,timeout,retry_times);
        } else {
            // With a null url or clazz only onFinish is called, and only when a listener was
            // given.
            if(listener != null)
                listener.onFinish();
        }
    }


    /**
     * Sends a POST whose result is dispatched to a CompatibleNetRequestListener by err_code.
     */
    public <T extends CompatibleJsonEntity> void postCompatible(final String tag, boolean cacheManual, final String url,
            RequestParams params, Class<T> clazz, final CompatibleNetRequestListener<T> listener) {
        requestCompatible(tag, false, cacheManual, url, params, clazz, listener,-1,-1);
    }

    public <T extends CompatibleJsonEntity> void getCompatible(final String tag, boolean cacheManual, final String url,
            RequestParams params, Class<T> clazz, final CompatibleNetRequestListener<T> listener) {
        requestCompatible(tag, true, cacheManual, url, params, clazz, listener,-1,-1);
    }

    /**
     * This is the only compatible entry that takes a timeout and retry count; both are passed
     * through unchanged.
     */
    public <T extends CompatibleJsonEntity> void getCompatible(final String tag, boolean cacheManual, final String url,
                                                               RequestParams params, Class<T> clazz, final CompatibleNetRequestListener<T> listener,int timeout,int retry_times) {
        requestCompatible(tag, true, cacheManual, url, params, clazz, listener,timeout,retry_times);
    }


    /**
     * Same steps as requestNoTmp, but listener is dereferenced without a null check on a cache hit
     * and on invalid input, so callers must supply one.
     */
    private <T extends CompatibleJsonEntity> void requestCompatible(final String tag, final boolean getRequest, final boolean cacheManual,
                                                                    final String url, RequestParams params, final Class<T> clazz, final CompatibleNetRequestListener<T> listener,int timeout,int retry_times) {
        if (url != null && clazz != null) {
            final String realUrl = getRealUrl(url);
            if (cacheManual) {
                final T cache = mCacheManager.getSimpleCache(realUrl, params, clazz);
                if (cache != null) {
                    // A cache hit is delivered directly, before the network call and without the
                    // isValid check.
                    listener.onCache(cache);
                }
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showToastShort(R.string.nm_network_unavaiLable);
            }
            LogUtil.d(BusinessNetRequester.class, "url: " + realUrl);
            if (params != null) {
                LogUtil.d(BusinessNetRequester.class, "params: " + params.toString());
            }

            excuteVolleyRequest(tag,getRequest,cacheManual,realUrl,params,null,clazz,listener,timeout,retry_times);
        } else {
            // Invalid url or clazz ends with onFinish and no request.
            listener.onFinish();
        }
    }

    /**
     * Builds and queues a MultipartRequest directly. This skips the cache, the offline toast,
     * session-id saving and excuteVolleyRequest. The body is parsed with fastjson, not JsonUtil.
     * If mQueue is null the method returns without calling the listener.
     */
    public <T> void postMutipart(final String tag,final String url,final RequestParams params,MutipartBean mutipartBean,
                                 final Class<T> clazz,final NoTmpRequestListener<T> listener) {
        if(mQueue != null){
            final String realUrl = getRealUrl(url);

            // Null params become an empty map, so the multipart request always gets a non-null
            // field map.
            Map<String, String> map = null;
            if (params == null)
                map = new HashMap<>();
            else
                map = params.getParamsMap();

            // Response.Listener here declares setRequest, so each listener keeps a reference to
            // the request it was attached to.
            Response.Listener<String> rspListener = new Response.Listener<String>() {
                private MultipartRequest request;
                @Override
                public void onResponse(String responseBody) {
                    try {
                        T entity = JSON.parseObject(responseBody, clazz);
                        // Success calls onSuccess with the parsed entity and then onFinish.
                        // Neither is guarded by isValid or a null check.
                        listener.onSuccess(entity);
                        listener.onFinish();

                    }catch (JSONException e){
                        e.printStackTrace();
                        String errorCode;
                        int statusCode;
                        // Same error-code choice as the other hooks: 100001 for a non-empty body
                        // that fails to parse, 100004 for an empty one.
                        if (responseBody != null && !responseBody.equals("")) {
                            errorCode = "01.100001";
                            statusCode = 100001;
                        } else {
                            errorCode = "01.100003";
                            statusCode = 100004;
                        }
                        ImgoErrorStatisticsData.Builder builder= new ImgoErrorStatisticsData.Builder().addErrorCode(errorCode).addErrorDesc("http request success but parse json failured");
                        if(params != null){
                            builder.addErrorDetail("url",realUrl + "?" + params.toString());
                        }else{
                            builder.addErrorDetail("url",realUrl);
                        }
                        builder.addErrorDetail("statusCode",200).addErrorDetail("response",responseBody).addErrorMessage(e);
                        if(mNetworkInfoReport != null){
                            mNetworkInfoReport.onFailed(builder.build());
                        }
                        // HTTP status 200 is paired with the parse error code, so an unparsable
                        // body arrives as onFailure(200, 100001, ...).
                        listener.onFailure(200, statusCode ,e.getMessage(),e);
                        listener.onFinish();
                    }catch(Exception e){
                        e.printStackTrace();
                        // Non-parse exceptions are not reported to statistics. They reach the
                        // listener as status 200 with error code -1.
                        doPostMutipartFailed(200,-1,e,listener);
                    }
                }

                @Override
                public void setRequest(Object request) {
                    this.request = (MultipartRequest) request;
                }
            };
            Response.ErrorListener errListener = new Response.ErrorListener() {
                private MultipartRequest request;

                @Override
                public void onErrorResponse(VolleyError error) {
                    // -1 stands for "no HTTP status" when Volley gives no network response.
                    // Otherwise the real status, say 500, is used as both status and error code.
                    int statusCode = -1;
                    NetworkResponse response = null;
                    if(error != null){
                        response = error.networkResponse;
                        LogUtil.w("volley", "get error, cuz:" + error.toString());
                    }
                    if(response != null){
                        statusCode = response.statusCode;
                    }
                    doPostMutipartFailed(statusCode,statusCode,error,listener);

                }

                @Override
                public void setRequest(Object request) {
                    this.request = (MultipartRequest) request;
                }
            };

            // The constructor takes the error listener before the response listener. It also takes
            // the bean's form name and file together with the field map.
            MultipartRequest mutipartRequest = new MultipartRequest(realUrl, errListener,rspListener,mutipartBean.formName,
                    mutipartBean.file, map);
            mutipartRequest.setTag(tag);
            // Both listeners are linked to the request before it is queued, so the reference is
            // set before any response can arrive.
            rspListener.setRequest(mutipartRequest);
            errListener.setRequest(mutipartRequest);
            mQueue.add(mutipartRequest);
        }


    }

    /**
     * A null error gives an empty message. onFinish always follows onFailure, and listener must be
     * non-null.
     */
    private void doPostMutipartFailed(int statusCode,int errorCode, Throwable error, NoTmpRequestListener listener){
        listener.onFailure(statusCode,errorCode,error == null? "":error.toString(),error);
        listener.onFinish();
    }




}
