package com.ap.android.trunk.sdk.core.utils.http;

/**
 * Stand-in for the com.ap ad SDK's request callback (the SDK's core is not bundled). Its callers
 * name the same moments under several names (onStart / start at the beginning, onFinish /
 * scheduleNextReport at the end), so each is an empty default here and the SDK's requester calls
 * every name once; a caller overrides the ones it uses.
 */
public interface HttpCallback<T> {

    default void onStart() {
    }

    default void start() {
    }

    default void success(T result) {
    }

    default void error(String msg) {
    }

    default void cancel() {
    }

    default void onFinish() {
    }

    default void scheduleNextReport() {
    }
}
