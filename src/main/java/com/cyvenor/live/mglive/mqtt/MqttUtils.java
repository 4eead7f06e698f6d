/*
 * Picks the device label for downgrade push: the app's package name is compared with the constant,
 * giving phone on a match and a second fixed label otherwise.
 */
package com.cyvenor.live.mglive.mqtt;

import android.content.Context;

public class MqttUtils {

	private static final String MGTV_PACKAGE_NAME = "com.rallerel.imgo.activity";

	/**
	 * 降级推送方使用
	 */
	public static String getDowngradeDevice(Context context) {
		String packageName = context.getPackageName();
		if(packageName.equals(MGTV_PACKAGE_NAME)){
			return "phone";
		}else{
			return "mgtv_live";
		}
	}

}
