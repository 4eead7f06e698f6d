package com.rallerel.imgo.vast.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LocationManager;
import com.rallerel.imgo.util.Md5Util;

import java.io.File;

/**
 * What the ad library sends about the device, the app and the signed-in user in an ad request,
 * and where it keeps downloaded ad images.
 */
public class CacheUtils {

	private static final String CACHE_DIR = "vast";

	/** The signed-in user; null when nobody is signed in. */
	public static UserInfo getUserInfo(Context context) {
		String uid = AppBaseInfoUtil.getUserId();
		if (TextUtils.isEmpty(uid)) {
			return null;
		}
		UserInfo info = new UserInfo();
		info.uid = uid;
		info.username = AppBaseInfoUtil.getUserName();
		info.ticket = AppBaseInfoUtil.getTicket();
		return info;
	}

	public static String getDeviceId(Context context) {
		return AppBaseInfoUtil.getDeviceId();
	}

	/** "pad" or "phone". */
	public static String getDeviceType(Context context) {
		return isPad(context) ? "pad" : "phone";
	}

	public static String getOsType() {
		return "android";
	}

	/** The app's version name. */
	public static String getVersionCode(Context context) {
		return AppBaseInfoUtil.getVersionName();
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/** The screen's "width*height" in pixels. */
	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getMacAddress(Context context) {
		return com.rallerel.imgo.util.DeviceUtil.getMacAddress();
	}

	public static String getImei(Context context) {
		return AppBaseInfoUtil.getImei();
	}

	public static String getAndroidId(Context context) {
		return AppBaseInfoUtil.getAndroidId();
	}

	/** "wifi", "mobile", another network's type name in lower case, or "" without a network. */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		if (info == null || !info.isConnected()) {
			return "";
		}
		return info.getTypeName() == null ? "" : info.getTypeName().toLowerCase();
	}

	public static String getUserAgent(Context context) {
		String ua = System.getProperty("http.agent");
		return ua == null ? "" : ua;
	}

	/** 1 on the first run of this app version, else 0. */
	public static int getInstallState(Context context) {
		return AppBaseInfoUtil.isFirstRunOfCurrentVersion() ? 1 : 0;
	}

	/** "longitude,latitude", or "" while no position is known. */
	public static String getLocation(Context context) {
		return LocationManager.getInstance().getLocation();
	}

	/** 1 when a position is known (from the system's location providers), else 0. */
	public static int getLocationType(Context context) {
		return TextUtils.isEmpty(getLocation(context)) ? 0 : 1;
	}

	public static int getDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** The SIM's MCC and MNC, e.g. "46000"; "" without a SIM. */
	public static String getSimOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm != null ? tm.getSimOperator() : null;
		return op == null ? "" : op;
	}

	public static String getOpenUdid(Context context) {
		return AppBaseInfoUtil.getUUId();
	}

	public static boolean isPad(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** The cache file name of an ad image: the MD5 of its address; "" for no address. */
	public static String toFileName(String url) {
		return TextUtils.isEmpty(url) ? "" : Md5Util.getMD5(url);
	}

	/** The folder of the cached ad images (made when missing); null when it can't be made. */
	public static String getCacheDir(Context context) {
		File dir = new File(context.getCacheDir(), CACHE_DIR);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir.getAbsolutePath();
	}

	/** The cached copy of an ad image; null when it isn't cached. */
	public static File getCachedFile(Context context, String url) {
		String name = toFileName(url);
		String dir = getCacheDir(context);
		if (TextUtils.isEmpty(name) || dir == null) {
			return null;
		}
		File file = new File(dir, name);
		return file.isFile() && file.length() > 0 ? file : null;
	}
}
