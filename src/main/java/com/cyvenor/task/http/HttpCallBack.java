package com.cyvenor.task.http;

import android.support.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of a request started by {@link com.cyvenor.task.TaskStarter}, called on the main
 * thread. T is the entity: the answer's "data" member, or the whole answer when T has a "code"
 * or "err_code" field of its own (or the starter asks for the whole response).
 * <p>
 * previewCache gets the cached entity before the request (when the cache is on); then
 * onPostExecute hands the result to success or failed.
 */
public abstract class HttpCallBack<T> {

    public static final int SUCCESS_CODE = 200;

    private HttpTraceObject mTraceObject;

    /** The request went through and the answer's code says success. */
    public abstract void success(T data);

    /** The cached entity of the same request, handed over before the network answers. */
    public void previewCache(T data) {
    }

    /**
     * The request failed: httpStatus is the HTTP status (-1 without one), errorCode the answer's
     * code, errorMsg its message, and throwable the error, if any.
     */
    public void failed(@Nullable T data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        failed(httpStatus, errorCode, errorMsg, throwable);
    }

    /** The same failure for callbacks that do not need the failed entity. */
    public void failed(int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
    }

    /** Called on the caller's thread just before the request is queued. */
    public void onPreExecute() {
    }

    /**
     * Called on the main thread when a request ends; extra is its {@link HttpTraceObject}.
     */
    @SuppressWarnings("unchecked")
    public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
        if (extra instanceof HttpTraceObject) {
            mTraceObject = (HttpTraceObject) extra;
        }
        int httpStatus = mTraceObject == null ? -1 : mTraceObject.getHttpStatus();
        T data = result == null ? null : (T) result.data;
        if (throwable == null && result != null && isSuccessCode(result.code)) {
            success(data);
        } else if (result == null && throwable instanceof HttpFormatException
                && HttpFormatException.EMPTY_RESPONSE.equals(throwable.getMessage()) && acceptNullResult()) {
            success(null);
        } else {
            failed(data, httpStatus, result == null ? -1 : result.code, result == null ? null : result.msg, throwable);
        }
    }

    /** The request was cancelled before its answer was handed over; nothing else is called. */
    public void onCancelled(HttpResponseObject result, Object extra, Throwable throwable) {
    }

    /** True when an empty answer counts as success (with null data). */
    protected boolean acceptNullResult() {
        return false;
    }

    protected boolean isSuccessCode(int code) {
        return code == SUCCESS_CODE || code == 0;
    }

    public HttpTraceObject getTraceObject() {
        if (mTraceObject == null) {
            mTraceObject = new HttpTraceObject();
        }
        return mTraceObject;
    }

    public void setTraceObject(HttpTraceObject traceObject) {
        mTraceObject = traceObject;
    }

    /**
     * The entity type T as the subclass gives it; a raw subclass gives it as the parameter of its
     * own typed success method; Object when it gives neither.
     */
    public Type getResultType() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz != Object.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                    return arg;
                }
            }
            clazz = clazz.getSuperclass();
        }
        for (java.lang.reflect.Method method : getClass().getDeclaredMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            if ("success".equals(method.getName()) && parameters.length == 1 && parameters[0] != Object.class) {
                return parameters[0];
            }
        }
        return Object.class;
    }
}
