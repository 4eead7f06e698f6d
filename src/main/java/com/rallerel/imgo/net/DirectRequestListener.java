package com.rallerel.imgo.net;

import com.rallerel.imgo.network.common.DNSContext;

/**
 * Callback of a request whose result goes to the caller as it is: the parsed object (or the body,
 * for String), or the HTTP status and message of a failure. onFinish follows either.
 */
public abstract class DirectRequestListener<T> {

    public abstract void onSuccess(T result);

    public void onFailure(int statusCode, String errorMsg, Throwable throwable) {
    }

    public void onFinish() {
    }

    public void onCache(T result) {
    }

    public void onResultSuccess(T result, DNSContext dnsContext) {
        onSuccess(result);
    }

    public void onResultFailure(DNSContext dnsContext, int statusCode, String errorMsg, Throwable throwable) {
        onFailure(statusCode, errorMsg, throwable);
    }
}
