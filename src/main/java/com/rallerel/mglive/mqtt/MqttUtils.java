/*
 * Picks a device label from the running app's package name: "phone" when it equals the package
 * constant, otherwise "mgtv_live".
 */
package com.rallerel.mglive.mqtt;

import android.content.Context;

/**
 * mglive推送相关工具类
 */

public class MqttUtils {
    private static final String MGTV_PACKAGE_NAME = "com.rallerel.imgo.activity";

    public static String getDowngradeDevice(Context context) {
        return context.getPackageName().equals(MGTV_PACKAGE_NAME) ? "phone" : "mgtv_live";
    }
}
