package com.sollalix.zhuishushenqi.api;

/**
 * Told on the main thread how a request that ApiClient sends in the background ended: the parsed
 * answer, or the failure.
 */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception e);
}
