package com.rallerel.imgo.net;

import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.network.common.DNSContext;

/**
 * Callback of a request whose body is a JsonEntity: onSuccess when its err_code is 200, onError
 * with the server's err_code and err_msg otherwise, onFailure when the request itself fails;
 * onStart before, onFinish after. Nothing is delivered while isValid() is false.
 */
public abstract class RequestListener<T extends JsonEntity> {

    public abstract void onSuccess(T entity);

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onCache(T entity) {
    }

    public void onError(int errorCode, String errorMsg) {
    }

    public void onError(int errorCode, String errorMsg, T entity, DNSContext dnsContext) {
    }

    public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
    }

    public boolean isValid() {
        return true;
    }

    public void onResultSuccess(T entity, DNSContext dnsContext) {
        onSuccess(entity);
    }

    public void onResultFailure(DNSContext dnsContext, int statusCode, int errorCode, String errorMsg, Throwable throwable) {
        onFailure(statusCode, errorCode, errorMsg, throwable);
    }
}
