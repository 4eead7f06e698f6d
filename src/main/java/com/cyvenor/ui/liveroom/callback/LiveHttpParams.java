/*
 * HttpParams preloaded at construction with four DeviceUtil values (OS version, app version,
 * source and device id) before callers add their own keys.
 */
package com.cyvenor.ui.liveroom.callback;

import com.rallerel.imgo.util.DeviceUtil;
import com.cyvenor.task.http.HttpParams;

public class LiveHttpParams extends HttpParams {
    public LiveHttpParams() {
        put("osVersion", DeviceUtil.getOsVersion());
        put("appVersion", DeviceUtil.getAppVersion());
        put("src", DeviceUtil.getSource());
        put("did", DeviceUtil.getDeviceId());
    }
}
