package com.rallerel.imgo.vast.util;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

/** ODIN (Open Device Identification Number): the SHA-1 of the device's Android id, in hex. */
public class OdinProvider {

	public static String getOdin(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(androidId.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
