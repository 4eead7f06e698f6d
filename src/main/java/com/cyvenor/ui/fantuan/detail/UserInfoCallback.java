/*
 * Loads the current user's info into the fragment, then chains the feed detail request. A
 * successful response stores its data in fantuanUserInfo, and a null response leaves the previous
 * value in place. Cached previews are ignored. getFeedDetail is called from onPostExecute rather
 * than from success. A failure calls the base handler and sends a request-URL error report.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.entity.FantuanUserInfoEntity;

/**
 * 获取用户信息
 */
class UserInfoCallback extends ImgoHttpCallBack<FantuanUserInfoEntity> {
    final FantuanDetailFragment fragment;

    UserInfoCallback(FantuanDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty, so cached user info is never stored.
     */
    public void onPreviewUserInfo(FantuanUserInfoEntity userInfoEntity) {
    }

    public void setUserInfo(FantuanUserInfoEntity userInfoEntity) {
        if (userInfoEntity == null) {
            return;
        }
        // A non-null entity whose data is null still overwrites fantuanUserInfo with null.
        fragment.fantuanUserInfo = userInfoEntity.data;
    }

    @Override
    public void previewCache(FantuanUserInfoEntity object) {
        onPreviewUserInfo(object);
    }

    @Override
    public void success(FantuanUserInfoEntity resultData) {
        setUserInfo(resultData);
    }

    @Override
    public void onPostExecute(HttpResponseObject preViewResultData, Object resultData, Throwable error) {
        super.onPostExecute(preViewResultData, resultData, error);
        // Called after the base post-execute handling, so the feed request always follows this
        // request's own bookkeeping.
        fragment.getFeedDetail();
    }

    @Override
    public void failed(@Nullable FantuanUserInfoEntity resultData, int errCode, int interErrCode, @Nullable String errMsg, @Nullable Throwable tr) {
        reportUserInfoError(resultData, errCode, interErrCode, errMsg, tr);
    }

    /**
     * 上传bigdata错误上报
     */
    public void reportUserInfoError(@Nullable FantuanUserInfoEntity object, int errCode, int interErrCode, @Nullable String errMsg, @Nullable Throwable tr) {
        super.failed(object, errCode, interErrCode, errMsg, tr);
        String url = null;
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }
        // The local names are kept as they are: code holds interErrCode and innerCode holds
        // errCode, the same order the other error reports use.
        String errorMessage = errMsg;
        String code = String.valueOf(interErrCode);
        String innerCode = String.valueOf(errCode);
        UEECReportEvent.createEvent().reportRequestURlError(errorMessage, url, code, innerCode);
    }
}
