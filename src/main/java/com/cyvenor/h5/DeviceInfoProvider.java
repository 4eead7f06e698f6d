package com.cyvenor.h5;

import android.os.Build;

import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * What the JS bridge tells a web page about the device and the app. The ids (did, uuid) are
 * private keys: JsSecurityChecker drops them for pages that are not trusted.
 */
public final class DeviceInfoProvider {

    private DeviceInfoProvider() {
    }

    public static Map<String, String> getDeviceInfoMap() {
        Map<String, String> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("osType", "android");
        info.put("osVersion", AppBaseInfoUtil.getOsVersionWithAphone());
        info.put("appVersion", AppBaseInfoUtil.getVersionNameByTablet());
        info.put("channel", AppBaseInfoUtil.getChannel());
        info.put("network", NetworkManager.getCurrentNetworkTypeString());
        info.put("did", AppBaseInfoUtil.getDeviceId());
        info.put("uuid", AppBaseInfoUtil.getUUId());
        return info;
    }
}
