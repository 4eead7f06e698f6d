package com.cyvenor.task;

import android.support.annotation.Nullable;

import com.cyvenor.task.http.HttpCallBack;

/**
 * A request's outcome as one call: errCode is 200 with the entity on success, else the answer's
 * code (the HTTP status when there is no answer) with whatever entity came back.
 */
public abstract class TaskCallback<T> extends HttpCallBack<T> {

    public abstract void onCallback(int errCode, @Nullable T result);

    @Override
    public void success(T data) {
        onCallback(SUCCESS_CODE, data);
    }

    @Override
    public void failed(@Nullable T data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        onCallback(errorCode > 0 ? errorCode : httpStatus, data);
    }
}
