package com.veldaro.sdk.core.utils;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the veldaro ad SDK's HTTP requester (the SDK's core and its ad server are not
 * bundled): no request goes out; each one fails at once through its callback.
 */
public class HttpRequester {

    private static final String TAG = "HttpRequester";

    public static void request(Context context, String api, boolean shouldEncode, Map<String, Object> params, ResponseCallback<String> callback) {
        send(api, callback);
    }

    public static void asyncPostRequest(Context context, String api, boolean shouldEncode, Map<String, Object> params, ResponseCallback callback) {
        send(api, callback);
    }

    private static void send(String api, ResponseCallback callback) {
        LogUtils.i(TAG, "no ad server, request " + api + " not sent");
        if (callback != null) {
            callback.onStart();
            callback.fail("no ad server");
        }
    }
}
