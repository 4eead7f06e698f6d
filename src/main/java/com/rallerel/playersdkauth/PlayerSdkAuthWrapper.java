/*
 * Builds and sends a signed authorization request for an id and reports the outcome through the
 * inherited listener. setRequestAuthParams stores the id, then requestAuth makes a fresh nonce,
 * timestamp and MD5 signature, cancels any earlier task and starts a new one. The callback stores
 * returned data through updateAuthData and passes timing and the final URL on. Business errors end
 * the flow, while network failures call requestAuth again until mMobileHostIndex reaches the last
 * index of mMobileHosts.
 */
package com.rallerel.playersdkauth;

import android.support.annotation.Nullable;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.Md5Util;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.vod.PlayerAuth;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthRequestInfo;
import com.cyvenor.task.TaskStarter;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

public class PlayerSdkAuthWrapper extends PlayerAuth {

    private static final String SERVER_MOBILE_HOST = "http://auth.example";
    private static final String SERVER_MOBILE_RETRY_HOST = "http://auth.example";

    public static final String TSO_CXID = "360sdk";
    private String ID;
    /**
     * Only its length is read here, as the bound on network retries; with two entries, retrying
     * stops once mMobileHostIndex is 1.
     */
    private String[] mMobileHosts = new String[]{SERVER_MOBILE_HOST, SERVER_MOBILE_RETRY_HOST};

    private static final String salt = "YOUR_SALT_HERE";


    public PlayerSdkAuthWrapper() {
        // requestAuth returns without doing anything whenever mStarter is null, so the starter is
        // created here.
        mStarter = new TaskStarter(null);
    }

    @Override
    public String getAuthRequestUrl() {
        return getRequestUrl();
    }


    /**
     * The path is the host, the fixed TSO_CXID, then ID; for example, id "abc" gives the host
     * followed by "/360sdk/abc", and an unset ID appends the text "null".
     */
    private String getRequestUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(SERVER_MOBILE_HOST).append("/").append(TSO_CXID).append("/").append(ID);

        return stringBuilder.toString();
    }


    @Override
    public void requestAuth() {
        if (mStarter == null) {
            return;
        }
        // A new params object per call keeps the nonce, time and signature of an earlier attempt,
        // including a retry, out of this request.
        mAuthParams = new ImgoHttpParams();
        WorkFlowLog.Builder dipatchLogBuilder = new WorkFlowLog.Builder();
        dipatchLogBuilder.setPublic(true).setClassName(getClass().getSimpleName()).setMethod("requestAuth").setBid("01")
                .setStep("03").setSid(ReportParamsManager.getInstance().suuid);
        String uuid = UUID.randomUUID().toString();
        mAuthParams.put("c", uuid);
        // The pattern yields a 14 digit timestamp, and the same string goes into both the t
        // parameter and the signature.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String time = DateUtil.getCurrentTime(df);
        mAuthParams.put("t", time);
        // The signature hashes the nonce, source id, time, salt and ID concatenated in exactly
        // this order, so changing the order or any part gives a different s.
        String s = Md5Util.MD5Encode(uuid + TSO_CXID + time + salt + ID);
        mAuthParams.put("s", s);
        // The previous task is cancelled before its tag is replaced by the new one below.
        if (mAuthTaskTag != null) {
            mStarter.cancel(mAuthTaskTag);
        }
        String mRequestUrl = getRequestUrl();
        // The full query-string form is built only for logging; the task receives the bare URL and
        // the params separately.
        final String url = UrlUtil.addParams(mRequestUrl, mAuthParams.getParams());
        LogWorkFlow.d("00", getClass().getName(), StringUtils.combineCallbackMsg("requestAuth", "authUrl:" + url));
        dipatchLogBuilder.addLogContent("url", url);
        dipatchLogBuilder.create().saveLog();
        mAuthTaskTag = mStarter.setTimeout(5000)
                .startTask(mRequestUrl, mAuthParams, new ImgoHttpCallBack<PlayerAuthDataEntity>() {
                    @Override
                    public void previewCache(PlayerAuthDataEntity response) {

                    }

                    @Override
                    public void success(PlayerAuthDataEntity response) {
                        PlayerAuthRequestInfo info = new PlayerAuthRequestInfo();
                        // Request time is the trace's end minus its start, read from the finished
                        // request.
                        info.requestTime = getTraceObject().getEndLong() - getTraceObject().getStartLong();
                        info.finalUrl = getTraceObject().getFinalUrl();
                        WorkFlowLog.Builder successBuilder = new WorkFlowLog.Builder();
                        successBuilder.setPublic(true).setClassName(PlayerSdkAuthWrapper.class.getSimpleName()).setMethod("success").setBid("01")
                                .setStep("08").setSid(ReportParamsManager.getInstance().suuid);
                        successBuilder.addLogContent("url", info.finalUrl);
                        successBuilder.create().saveLog();
                        // The auth data is stored before the listener is notified.
                        updateAuthData(response);
                        if (mRequesterFlowListener != null) {
                            mRequesterFlowListener.onAuthSuccess(response, info);
                        }
                    }

                    @Override
                    public void failed(PlayerAuthDataEntity data, int httpStatus, int errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
                        // Inside this anonymous callback, getClass() names the callback class,
                        // whereas success names PlayerSdkAuthWrapper explicitly.
                        LogWorkFlow.d("00", getClass().getName(), StringUtils.combineCallbackMsg("requestAuth", "failed,httpStatus:" + httpStatus + ",errorCode:" + errorCode));
                        WorkFlowLog.Builder errorLogBuilder = new WorkFlowLog.Builder();
                        errorLogBuilder.setPublic(true).setClassName(getClass().getSimpleName()).setMethod("failed").setBid("01")
                                .setSid(ReportParamsManager.getInstance().suuid)
                                .setCode(httpStatus);
                        PlayerAuthRequestInfo info = new PlayerAuthRequestInfo();
                        info.requestTime = getTraceObject().getEndLong() - getTraceObject().getStartLong();
                        info.finalUrl = getTraceObject().getFinalUrl();
                        errorLogBuilder.addLogContent("url", info.finalUrl);

                        // A business error gets no retry: the error entity takes httpStatus as its
                        // code, the payload and mVideoId, and onAuthError ends the flow.
                        if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                            //数据异常时的错误处理
                            updateAuthData(data);
                            mAuthErrorEntity.setErrCode(httpStatus).setErrorMsg(errorMessage).setEntity(data).setVideoId(mVideoId);
                            errorLogBuilder.setStep("06").create().saveLog();
                            if (mRequesterFlowListener != null) {
                                mRequesterFlowListener.onAuthError(
                                        httpStatus, errorCode, errorMessage, data, info
                                );
                            }
                        } else {
                            //网络异常时的错误处理
                            if (mMobileHostIndex >= mMobileHosts.length - 1) {
                                // The flag is set before onAuthFailed is called, so it already
                                // reads true during that call.
                                mIsAuthLastRetry = true;
                                errorLogBuilder.setStep("06").create().saveLog();
                                if (mRequesterFlowListener != null) {
                                    mRequesterFlowListener.onAuthFailed(
                                            httpStatus, errorCode, errorMessage, throwable, info
                                    );
                                }
                            } else {
                                // onAuthFailed is also called for retryable failures, with
                                // mIsAuthLastRetry false, before the next attempt begins.
                                mIsAuthLastRetry = false;
                                if (mRequesterFlowListener != null) {
                                    mRequesterFlowListener.onAuthFailed(
                                            httpStatus, errorCode, errorMessage, throwable, info
                                    );
                                }
                                mMobileHostIndex++;
                                // The same builder is saved twice: first as step 04 with the
                                // failing status, then as step 05 with code 200 set over it.
                                errorLogBuilder.setCode(httpStatus).setStep("04").create().saveLog();
                                errorLogBuilder.setCode(200).setStep("05").create().saveLog();
                                // The retry re-enters requestAuth, which makes a new nonce, time
                                // and signature and cancels the finished tag before starting
                                // again.
                                requestAuth();
                            }
                        }
                    }
                });
    }


    @Override
    public void setRequestAuthParams(String id) {
        // ID must be set before requestAuth, because it goes into both the URL path and the
        // signature.
        ID = id;
    }


}
