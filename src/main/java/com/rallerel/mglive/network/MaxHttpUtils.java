/*
 * Sends GET and POST requests and forwards their outcome to a CallBack supplied at construction.
 * Requests go through MaxHttpTaskManager with the private InnCallback, which parses the body and
 * then sorts the decoded ResultModel by errno and code. The result goes to onSuccess or
 * onSuccessInError, or triggers a logout, and results for three play-URL endpoints are reported.
 * InnCallback reaches this object only through a weak reference, and each forwarding method here
 * does nothing when the CallBack is null, so the response is silently dropped if the owner is gone
 * or no receiver was given.
 */
package com.rallerel.mglive.network;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.data.ResultModel;
import com.rallerel.mglive.network.cdn.CdnCache;
import com.rallerel.mglive.report.ReportUtil;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MaxHttpUtils implements CallBack {

    private static final String TAG = "HttpUtils";

    /**
     * One instance serves every request made through this object. It holds this object weakly, so
     * a pending request does not keep it reachable.
     */
    private final InnCallback mInnCallback = new InnCallback(this);
    /**
     * Always the application context taken in the constructor; it is used for the logout on code
     * 1301.
     */
    private Context mContext;

    private static final class InnCallback extends BaseCallback {
        private final WeakReference<MaxHttpUtils> mReference;

        InnCallback(MaxHttpUtils utils) {
            this.mReference = new WeakReference<>(utils);
        }

        @Override
        public void onFailure(RespResult result, MaxException e) {
            MaxHttpUtils utils = mReference.get();
            if (utils != null) {
                utils.onFailure(result, e);
            }
        }

        @Override
        public void onSuccess(RespResult result, ResultModel model) throws MaxException {
            MaxHttpUtils utils = mReference.get();
            // A null model or a collected owner ends here without calling any receiver method.
            if (model != null && utils != null) {
                processResult(result, model);
            }
        }

        /**
         * The checks run in order, so a non-empty errno other than "0" wins before code is looked
         * at. For example, errno "5" with code "0" goes to onSuccessInError with response code
         * "2025".
         */
        private void processResult(RespResult result, ResultModel entity) throws MaxException {
            MaxHttpUtils utils = mReference.get();
            if (utils != null) {
                String url = result.getUrl();
                boolean delivered = false;
                try {
                    String errno = entity.getErrno();
                    if (errno != null && !StringUtil.isNullorEmpty(errno) && !errno.equals("0")) {
                        entity.setResponseCode("202" + errno);
                        delivered = true;
                        utils.onSuccessInError(result, entity);
                    } else if ("0".equals(entity.getCode())
                            || "200".equals(entity.getCode())
                            || "200".equals(entity.getErr_code())
                            || "0".equals(entity.getErrno())) {
                        // Reached when errno is null, empty or "0", and code is "0" or "200", or
                        // err_code is "200", or errno is "0".
                        delivered = true;
                        utils.onSuccess(result, entity);
                        // An empty responseCode is reported as a success with an empty code.
                        // Otherwise the stored code is reported as a failure. Each report carries
                        // a type string chosen by endpoint.
                        if (TextUtils.isEmpty(entity.getResponseCode())) {
                            if ("http://api.service.example/live-show/play/url".contains(url)) {
                                report(url, entity.getParam(), "", "5", true);
                            } else if ("http://api.service.example/vod/getVideoURL".contains(url)) {
                                report(url, entity.getParam(), "", "0", true);
                            } else if ("http://api.service.example/live/getLivePlayURL".contains(url)) {
                                report(url, entity.getParam(), "", "7", true);
                            }
                        } else {
                            if ("http://api.service.example/live-show/play/url".contains(url)) {
                                report(url, entity.getParam(), entity.getResponseCode(), "5", false);
                            } else if ("http://api.service.example/vod/getVideoURL".contains(url)) {
                                report(url, entity.getParam(), entity.getResponseCode(), "0", false);
                            } else if ("http://api.service.example/live/getLivePlayURL".contains(url)) {
                                report(url, entity.getParam(), entity.getResponseCode(), "7", false);
                            }
                        }
                    } else if ("1301".equals(entity.getCode())) {
                        // code 1301: log out and open the login screen
                        UserInfoManager.getInstance().logout(utils.getContext());
                        // This branch calls no receiver method and leaves delivered false. An
                        // exception from logout or navigation therefore falls through to the
                        // fallback delivery below.
                        RouterNavigation.navigationLoginActivity();
                    } else {
                        // Every other code goes to onSuccessInError. Only two of the three
                        // endpoints are reported here.
                        delivered = true;
                        utils.onSuccessInError(result, entity);
                        if ("http://api.service.example/live-show/play/url".contains(url)) {
                            report(url, entity.getParam(), entity.getResponseCode(), "5", false);
                        } else if ("http://api.service.example/vod/getVideoURL".contains(url)) {
                            report(url, entity.getParam(), entity.getResponseCode(), "0", false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(MaxHttpUtils.TAG, "Exception url:" + url);
                    // delivered is set just before each receiver call, so an exception thrown by
                    // the receiver itself does not cause a second delivery.
                    if (delivered) {
                        return;
                    }
                    // The live play URL and CDN hosts still hand the entity to onSuccessInError.
                    // Any other URL gets onFailure with the exception wrapped.
                    if ("http://api.service.example/live/getLivePlayURL".equals(url) || CdnCache.isCdn(url)) {
                        utils.onSuccessInError(result, entity);
                    } else {
                        utils.onFailure(result, MaxException.newMaxException(e));
                    }
                }
            }
        }

        @Override
        protected Object innerPaser(String url, ResultModel model) throws MaxException {
            // Called from AbstractBaseParser.parser. A null model becomes a MaxException, which
            // parser then wraps again.
            if (model == null) {
                throw MaxException.newMaxException(new NullPointerException("url:" + url + " 数据为空"));
            }
            MaxHttpUtils utils = mReference.get();
            // If the owner has been collected, the payload is null and no receiver parser runs.
            return utils != null ? utils.parser(url, model) : null;
        }

        private void report(String url, Map<String, Object> params, String responseCode, String type, boolean isSuccess) {
            // The reported URL is built from url and the entity's params; the bare url is passed
            // to ReportUtil alongside it.
            String realUrl = NetworkUtils.buildUrl(url, params);
            ReportUtil.instance().report(url, realUrl, type, "1", responseCode, isSuccess);
        }
    }

    /**
     * May be null, in which case each forwarding method below does nothing and parser returns
     * null.
     */
    private CallBack mRealCall;

    public MaxHttpUtils(Context context, CallBack call) {
        // Fails early so that getApplicationContext is never called on null.
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        this.mContext = context.getApplicationContext();
        this.mRealCall = call;
    }

    public void get(String url, Map<String, Object> params) {
        get(url, params, null, null);
    }

    public void get(String url, Map<String, Object> params, Map<String, String> headers) {
        get(url, params, headers, null);
    }

    public void get(String url, Map<String, Object> params, Object tag) {
        get(url, params, null, tag);
    }

    public void get(String url, Map<String, Object> params, Map<String, String> headers, Object tag) {
        // An invalid URL returns without any callback.
        if (!NetworkUtils.isUrl(url)) {
            return;
        }
        // A seqId is added only when the caller passes no map. A map from the caller is sent as
        // given, without a seqId.
        if (params == null) {
            params = new HashMap<>();
            params.put("seqId", getSeqId());
        }
        MaxHttpTaskManager.get(url, params, headers, this.mInnCallback, tag);
    }

    @Override
    public Object parser(String url, ResultModel model) throws MaxException {
        if (mRealCall != null)
            return mRealCall.parser(url, model);
        return null;
    }

    @Override
    public void onFailure(RespResult result, MaxException e) {
        if (mRealCall != null)
            mRealCall.onFailure(result, e);
    }

    @Override
    public void onSuccess(RespResult result, ResultModel model) throws MaxException {
        if (mRealCall != null)
            mRealCall.onSuccess(result, model);
    }

    @Override
    public void onSuccessInError(RespResult result, ResultModel model) throws MaxException {
        if (mRealCall != null)
            mRealCall.onSuccessInError(result, model);
    }

    public void post(String url, Map<String, Object> params) {
        post(url, params, null, false, null);
    }

    public void post(String url, Map<String, Object> params, Map<String, String> headers) {
        post(url, params, headers, false, null);
    }

    public void post(String url, Map<String, Object> params, Object tag) {
        post(url, params, null, false, tag);
    }

    public void post(String url, Map<String, Object> params, Map<String, String> headers, boolean upData, Object tag) {
        if (!NetworkUtils.isUrl(url)) {
            return;
        }
        if (params == null) {
            params = new HashMap<>();
            params.put("seqId", getSeqId());
        }
        MaxHttpTaskManager.post(url, params, headers, mInnCallback, upData, tag);
    }

    /**
     * The current time in milliseconds serves as the request tag.
     */
    public void post(String url, Map<String, Object> params, boolean upData) {
        post(url, params, null, upData, System.currentTimeMillis());
    }

    /**
     * Builds a 14-digit timestamp in the default time zone, followed by a six-digit random number.
     * Math.random() gives r in [0,1), so (r*9+1)*100000 falls in [100000,1000000); for example, r
     * = 0.5 yields 550000.
     */
    private String getSeqId() {
        int i = (int) ((Math.random() * 9 + 1) * 100000);
        String p = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        return p + i;
    }

    private Context getContext() {
        return mContext;
    }
}
