package com.cyvenor.data.aphone.agent.callback;

/**
 * Result of sending one analytics event.
 */
public interface BigDataCallback {

    void onSuccess(Object result);

    void onFailure(int httpStatus, int errorCode, String errorMsg);
}
