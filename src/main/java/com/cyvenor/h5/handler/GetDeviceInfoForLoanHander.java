package com.cyvenor.h5.handler;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.cyvenor.h5.DeviceInfoProvider;
import com.cyvenor.json.JsonUtil;

import java.util.Map;

/**
 * Answers a loan page's request for the device's information (DeviceInfoProvider) as JSON. The
 * information is read once per process, when the bridge starts (init).
 */
public class GetDeviceInfoForLoanHander extends BaseH5Handler {

    private static volatile Map<String, String> sDeviceInfo;

    public GetDeviceInfoForLoanHander(Activity activity) {
        super(activity);
    }

    public static void init() {
        if (sDeviceInfo == null) {
            sDeviceInfo = DeviceInfoProvider.getDeviceInfoMap();
        }
    }

    @Override
    public void execute(@Nullable String json, Callback callback) {
        init();
        if (callback != null) {
            callback.onDone(JsonUtil.toJson(sDeviceInfo));
        }
    }
}
