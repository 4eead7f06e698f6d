package com.ap.android.trunk.sdk.core.utils.http;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the com.ap ad SDK's API client (the SDK's core and its ad server are not bundled):
 * there is no API address, and every request fails at once through its callback.
 */
public class HttpClient {

    public static String getApi(Context context, String key) {
        return null;
    }

    public static void request(Context context, String url, boolean encode, Map<String, Object> params, HttpCallback callback) {
        RequestSender.fail(url, callback);
    }

    public static void sendRequestWithParams(Context context, String urlName, boolean needCache, Map<String, Object> params, HttpCallback<String> callback) {
        RequestSender.fail(urlName, callback);
    }
}
