package com.ap.android.trunk.sdk.core.utils.http;

import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.http.request.APRequest;

/**
 * Stand-in for the com.ap ad SDK's request sender (the SDK's core and its ad server are not
 * bundled): no request goes out; each one fails at once through its callback.
 */
public class RequestSender {

    public static void execute(APRequest request) {
        fail(request.getUrl(), request.getVolleyListener());
    }

    public static void executeGet(String url, HttpCallback<String> callback) {
        fail(url, callback);
    }

    static void fail(String url, HttpCallback callback) {
        LogUtils.i("RequestSender", "no ad server, request " + url + " not sent");
        if (callback != null) {
            callback.onStart();
            callback.start();
            callback.error("no ad server");
            callback.onFinish();
            callback.scheduleNextReport();
        }
    }
}
