package com.rallerel.mglive.utils;

import android.content.Context;

import com.cyvenor.live.tools.utils.DeviceInfoUtil;

/**
 * Device facts the live SDK sends with its requests.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The constant the config server knows this SDK's host by. The code names no value of its own;
     * it is the client kind the live servers know this app by (DeviceInfoUtil.getEndType).
     */
    public static String getSdkConstant(Context context) {
        return DeviceInfoUtil.getEndType();
    }
}
