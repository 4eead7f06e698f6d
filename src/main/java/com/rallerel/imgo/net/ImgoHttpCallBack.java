package com.rallerel.imgo.net;

import android.support.annotation.Nullable;

/**
 * The app's HTTP callback under its older name: all of its work (error reporting, error types)
 * is done by {@link com.cyvenor.net.ImgoHttpCallBack}. Callers of the older kind write the
 * answer hooks as onSuccess and onFail, which success and failed hand on to.
 */
public abstract class ImgoHttpCallBack<T> extends com.cyvenor.net.ImgoHttpCallBack<T> {

    @Override
    public void success(T data) {
        onSuccess(data);
    }

    @Override
    public void failed(@Nullable T data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        super.failed(data, httpStatus, errorCode, errorMsg, throwable);
        onFail(errorCode, errorMsg);
    }

    /** The answer, for callers that do not override success. */
    public void onSuccess(T data) {
    }

    /** The failure's code and message, for callers that do not override failed. */
    public void onFail(int errorCode, @Nullable String errorMsg) {
    }
}
