package com.cyvenor.noah.compc_play.helper.params;

import android.content.Context;

import com.rallerel.imgo.net.ImgoHttpParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values every short-video API request carries: the app's common parameters (device, version,
 * user, channel) and its default headers.
 */
public final class CommonParamHelper {

    private CommonParamHelper() {
    }

    public static Map<String, String> getCommonParams(Context context) {
        return new LinkedHashMap<>(new ImgoHttpParams().getParams());
    }

    public static Map<String, String> getDefaultHeader() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }
}
