package com.cyvenor.crashhandler.callback;

/**
 * Result of uploading a crash record.
 */
public interface PostResultCallback {

    void onSuccess(String result);

    void onFail(int errorCode, String errorMsg, Throwable throwable);
}
