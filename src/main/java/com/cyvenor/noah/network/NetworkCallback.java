package com.cyvenor.noah.network;

/**
 * Callback of a short-video API request, called on the main thread. onSuccess gets an answer whose
 * code says success (onNoData when it carries no data); onError (then onFailure(T)) an answer with an error code; onFailure(Throwable)
 * (then onError(Throwable)) a request that got no usable answer. onCacheResult gets a cached answer.
 */
public abstract class NetworkCallback<T> {
    private Object tag;

    /** Keeps a value for the callback's own use, such as what the request was for. */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public abstract void onSuccess(T t);

    public void onCacheResult(T t) {
    }

    /** A successful answer that carries no data; by default it is handled as a success. */
    public void onNoData(T t) {
        onSuccess(t);
    }

    public void onError(T t) {
        onFailure(t);
    }

    public void onFailure(T t) {
    }

    public void onFailure(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable throwable) {
    }
}
