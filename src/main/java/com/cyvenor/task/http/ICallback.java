package com.cyvenor.task.http;

import android.support.annotation.Nullable;

/**
 * A request callback in two methods: onSuccess with the answer, onError with a code (the answer's
 * code, else the HTTP status) and a message for any failure.
 */
public abstract class ICallback<T> extends HttpCallBack<T> {

    public abstract void onSuccess(T entity);

    public abstract void onError(int code, String message);

    @Override
    public void success(T data) {
        onSuccess(data);
    }

    @Override
    public void failed(@Nullable T data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        onError(errorCode != 0 ? errorCode : httpStatus, errorMsg);
    }
}
