package com.teltenix.net.request;

/**
 * The answer to a request of a requester.
 */
public interface RequestCallback {

    void onSuccess(String result);

    void onFailure(int response, String message, Throwable error, String id, String source);
}
