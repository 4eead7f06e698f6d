/*
 * Sends asynchronous GET and POST requests for one caller and routes each parsed response back to
 * that caller's CallBack. Requests go through MaxHttpTaskManager with a private InnCallback. It
 * parses the body, asks this object's parser for the typed payload, and sorts the result by errno
 * and code into onSuccess, onSuccessInError or onFailure. MaxHttpUtils implements CallBack only to
 * forward these calls to the wrapped real callback. Some play-URL endpoints are also reported to
 * ReportUtil, and one code logs the user out instead of calling back.
 */
package com.cyvenor.live.mglive.network;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.network.cdn.CdnCache;
import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MaxHttpUtils implements CallBack {

    private final static String TAG = "HttpUtils";

    /**
     * The callback refers back only weakly, so a request still in flight does not keep this object
     * or its real callback reachable; once this object is collected, late responses are ignored.
     */
    private final InnCallback mInnCallback = new InnCallback(this);

    private Context mContext;
    private CallBack mRealCall;

    /**
     * Keeps only the application context, so an activity passed in is not retained; a null context
     * throws at once, while a null callback is allowed and turns every forwarded event into a
     * no-op.
     */
    public MaxHttpUtils(Context context, CallBack call) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        this.mContext = context.getApplicationContext();
        this.mRealCall = call;
    }


    public void get(String url, Map<String, Object> params) {
        get(url, params, null, null);
    }


    public void get(String url, Map<String, Object> params, Map<String, String> header){
        get(url,params,header,null);
    }

    public void get(String url, Map<String, Object> params, Object tag) {
        get(url, params, null, tag);
    }

    /**
     * A URL that fails NetworkUtils.isUrl is dropped with no callback at all. Only a null params
     * map is replaced by a new one holding a seqId; a caller's own map is sent as given, without a
     * seqId.
     */
    public void get(String url, Map<String, Object> params,Map<String, String> header, Object tag) {
        if (!NetworkUtils.isUrl(url)) {
            return;
        }
        if (params == null) {
            params = new HashMap<>();
            params.put("seqId", getSeqId());
        }
        MaxHttpTaskManager.get(url, params, header, mInnCallback, tag);
    }

    /**Call methods*/
    @Override
    public Object parser(String url, ResultModel model) throws MaxException {
        // With no real callback the payload parses to null, and that null becomes the model's data
        // object in the usual case.
        if (mRealCall != null){
            return mRealCall.parser(url,model);
        }else{
            return null;
        }
    }

    @Override
    public void onFailure(RespResult result, MaxException exce) {
        if (mRealCall != null) {
            mRealCall.onFailure(result,exce);
        }
    }

    @Override
    public void onSuccess(RespResult result, ResultModel model) throws MaxException {
        if (mRealCall != null) {
            mRealCall.onSuccess(result,model);
        }
    }

    @Override
    public void onSuccessInError(RespResult result, ResultModel model) throws MaxException {
        if (mRealCall != null) {
            mRealCall.onSuccessInError(result,model);
        }
    }


    public void post(String url, Map<String, Object> params) {
        post(url,params,null,false,null);
    }

    public void post(String url, Map<String, Object> params, Map<String, String> header) {
        post(url,params,header,false,null);
    }


    public void post(String url, Map<String, Object> params, Object tag) {
        post(url,params,null,false,tag);
    }

    /**
     * Same guards as get: an invalid URL returns silently, and a null params map becomes one
     * holding only seqId.
     */
    public void post(String url, Map<String, Object> params, Map<String, String> header, boolean isJson, Object tag) {
        if (!NetworkUtils.isUrl(url)) {
            return;
        }
        if (params == null) {
            params = new HashMap<>();
            params.put("seqId", getSeqId());
        }
        MaxHttpTaskManager.post(url, params, header, mInnCallback, isJson, tag);
    }

    /**
     * The request tag is the current time in milliseconds, and no header is sent.
     */
    public void post(String url, Map<String, Object> params, boolean isJson) {
        post(url, params, null, isJson,System.currentTimeMillis());
    }


    /**
     * A 14-digit local timestamp (year down to seconds) is followed by a random number in
     * 100000..999999. For example, Math.random() of 0.5 gives (4.5 + 1) * 100000 = 550000, so the
     * id is 20 digits long.
     */
    private String getSeqId() {
        int rand = (int) ((Math.random() * 9 + 1) * 100000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        StringBuilder sb = new StringBuilder();
        sb.append(sdf.format(new Date()));
        sb.append(rand);
        return sb.toString();
    }

    private Context getContext() {
        return mContext;
    }


    /**
     * Static, so it holds no hidden reference to the outer instance; MaxHttpTaskManager uses it
     * both to parse and to receive results.
     */
    private static final class InnCallback extends BaseCallback {

        private final WeakReference<MaxHttpUtils> mReference;

        InnCallback(MaxHttpUtils helper) {
            mReference = new WeakReference<>(helper);
        }

        @Override
        public void onFailure(RespResult result, MaxException e) {
            MaxHttpUtils helper = mReference.get();
            if (helper != null) {
                helper.onFailure(result, e);
            }
        }

        @Override
        public void onSuccess(RespResult result, ResultModel data) throws MaxException {
            MaxHttpUtils helper = mReference.get();
            // A null model, or a response arriving after the helper was collected, is dropped
            // without any callback.
            if (data != null && helper != null) {
                processResult(result, data);
            }
        }

        @Override
        protected Object innerPaser(String url, ResultModel model) throws MaxException {
            if (model == null) {
                throw MaxException.newMaxException(new NullPointerException("url:" + url + " 数据为空"));
            }
            MaxHttpUtils helper = mReference.get();
            if (helper != null) {
                return helper.parser(url, model);
            }
            return null;
        }

        private void processResult(RespResult result, ResultModel data) throws MaxException {
            MaxHttpUtils helper = mReference.get();
            if (helper != null) {
                String url = result.getUrl();
                // Set just before a callback runs, so that if the callback itself throws, the
                // catch below returns instead of also reporting a failure for the same response.
                boolean delivered = false;
                try {
                    // Any non-empty errno other than "0" takes priority over code. The response
                    // code becomes "202" plus errno (errno "13" gives "20213"), and only
                    // onSuccessInError runs, with no report.
                    if (data.getErrno() != null && !StringUtil.isNullorEmpty(data.getErrno())) {
                        if (!data.getErrno().equals("0")) {
                            data.setResponseCode("202" + data.getErrno());
                            delivered = true;
                            helper.onSuccessInError(result, data);
                            return;
                        }
                    }
                    // Reached when errno is null, empty or "0"; success means code "0", "2040352"
                    // or "200", err_code "200", or errno "0".
                    if ("0".equals(data.getCode()) || TextUtils.equals("2040352", data.getCode()) || "200".equals(data.getCode())
                            || "200".equals(data.getErr_code()) || "0".equals(data.getErrno())) {
                        delivered = true;
                        helper.onSuccess(result, data);
                        // An empty response code after onSuccess is reported as a success with an
                        // empty code. The report type 5, 0 or 7 depends on which play-URL endpoint
                        // constant contains the response URL, and other URLs are not reported.
                        if (TextUtils.isEmpty(data.getResponseCode())) {
                            if ("http://live.api.example/live-show/play/url".contains(url)) {
                                report(url, data.getParam(), "", "5", true);
                            } else if ("http://live.api.example/vod/getVideoURL".contains(url)) {
                                report(url, data.getParam(), "", "0", true);
                            } else if ("http://live.api.example/live/getLivePlayURL".contains(url)) {
                                report(url, data.getParam(), "", "7", true);
                            }
                        } else {
                            if ("http://live.api.example/live-show/play/url".contains(url)) {
                                report(url, data.getParam(), data.getResponseCode(), "5",false);
                            } else if ("http://live.api.example/vod/getVideoURL".contains(url)) {
                                report(url, data.getParam(), data.getResponseCode(), "0",false);
                            } else if ("http://live.api.example/live/getLivePlayURL".contains(url)) {
                                report(url, data.getParam(), data.getResponseCode(), "7",false);
                            }
                        }
                    } else if ("1301".equals(data.getCode())){
                        UserInfoManager.getInstance().logout(helper.getContext());
                        RouterNavigation.navigationLoginActivity();
                    }
                    else {
                        // Every other code goes to onSuccessInError; here only the first two
                        // play-URL endpoints are reported, each as a failure with the model's
                        // response code.
                        delivered = true;
                        helper.onSuccessInError(result, data);
                        if ("http://live.api.example/live-show/play/url".contains(url)) {
                            report(url, data.getParam(), data.getResponseCode(), "5",false);
                        } else if ("http://live.api.example/vod/getVideoURL".contains(url)) {
                            report(url, data.getParam(), data.getResponseCode(), "0",false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(TAG,"Exception url:"+url);
                    if (delivered) {
                        return;
                    }
                    // When nothing was delivered, a URL equal to the live play-URL endpoint or a
                    // CDN URL still gets onSuccessInError with the model; any other URL gets
                    // onFailure wrapping the exception.
                    if ("http://live.api.example/live/getLivePlayURL".equals(url) || CdnCache.isCdn(url)){
                        helper.onSuccessInError(result, data);
                    }else{
                        helper.onFailure(result,MaxException.newMaxException(e));
                    }
                }
            }
        }

        private void report(String url,Map<String,Object> params,String responseCode,String type, boolean isSuccess){
            // The report carries both the bare URL and one rebuilt with the model's request
            // parameters.
            String fullUrl = NetworkUtils.buildUrl(url,params);
            ReportUtil.instance().reportCDN1(url, fullUrl, type, responseCode, isSuccess,"", "1", "1", "0", "", "1");
        }
    }
}
