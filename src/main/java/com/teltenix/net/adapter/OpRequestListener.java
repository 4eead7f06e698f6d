package com.teltenix.net.adapter;

/**
 * The answer to one request of the ad SDK's network layer.
 */
public interface OpRequestListener {

    void onSucess(String response);

    /** A failure before an answer came (no network, bad url). */
    void onError(String requestUrl, String code, String message);

    /** The server answered with an error status; errorCode is that status. */
    void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response);
}
