package com.ap.android.trunk.sdk.core.utils;

import com.ap.android.trunk.sdk.core.utils.http.HttpCallback;

/**
 * Stand-in for the com.ap ad SDK's API callback (the SDK's core is not bundled): the HttpCallback
 * of an API request, told as onStart, onSuccess, onError, onCancel and onFinish.
 */
public abstract class RequestCallback implements HttpCallback<String> {

    public abstract void onStart();

    public abstract void onSuccess(Object result);

    public abstract void onError(String error);

    public abstract void onCancel();

    public abstract void onFinish();

    @Override
    public void success(String result) {
        onSuccess(result);
    }

    @Override
    public void error(String msg) {
        onError(msg);
    }

    @Override
    public void cancel() {
        onCancel();
    }
}
