package com.cyvenor.ui.play.base.mvp;

import com.rallerel.imgo.vast.model.VASTModel;

/**
 * Hears each step of a player's request flow: the auth answer (A), the ads and the real play url
 * answer (U), each with how long its request took.
 */
public interface RequesterFlowListener<A, U> {

    void onAuthSuccess(A authData, RequestInfo requestInfo);

    void onAuthFailed(int httpStatus, int code, String errorMsg, Throwable throwable, RequestInfo requestInfo);

    void onAuthError(int httpStatus, int errorCode, String errorMsg, A authData, RequestInfo requestInfo);

    void onGetAdsSuccess(VASTModel vastModel);

    void onGetAdsError(int adsType, String errDesc, Throwable throwable, String urlParams, String response);

    void onGetPlayUrlSuccess(U urlData, RequestInfo requestInfo);

    void onGetPlayUrlFailed(int httpStatus, int code, String errorMsg, Throwable throwable, RequestInfo requestInfo);

    void onGetPlayUrlError(int httpStatus, int errorCode, String errorMsg, U urlData, RequestInfo requestInfo);

    /** A request's timing. */
    class RequestInfo {
        /** Milliseconds from the request's start to its end. */
        public long requestTime;
    }
}
