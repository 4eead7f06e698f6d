package com.veldaro.sdk.core.utils;

/**
 * Stand-in for the veldaro ad SDK's request callback (the SDK's core is not bundled). The SDK's
 * callers name the same moments of a request under several names (onError / onFailure for a
 * failure, onFinish / onComplete / onCompleted for its end), so each is an empty method here and
 * HttpRequester calls every name once; a caller overrides the ones it uses.
 */
public abstract class ResponseCallback<T> {

    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    public void onError(String reason) {
    }

    public void onError() {
    }

    public void onFailure(String reason) {
    }

    public void onCancel() {
    }

    public void onFinish(String reason) {
    }

    public void onFinish() {
    }

    public void onComplete() {
    }

    public void onCompleted() {
    }

    /** A failed request, told under each of the callers' names. */
    public void fail(String reason) {
        onError(reason);
        onError();
        onFailure(reason);
        onFinish(reason);
        onFinish();
        onComplete();
        onCompleted();
    }
}
