/*
 * Answers connectivity questions through the ConnectivityManager of ImgoApplication's context. It
 * keeps one connectivity broadcast receiver, registered on BaseApplication's context, and its
 * listener in static fields. The type checks build on each other: getNetworkType first requires
 * isConnected, then prefers Wi-Fi over mobile.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ImgoApplication;

public class NetworkUtils {
	/**
	 * The result 0 from getNetworkType lies outside these codes and means no connection.
	 */
	public static int NETWORK_WIFI = 1;
	public static int NETWORK_MOBILE = 2;
	public static int NETWORK_UNKNOWN = 3;
	public static int STATE_ACTIVE = 1;
	public static int STATE_INACTIVE = 2;

	static NetworkChangeListener networkListener;
	private static NetworkChangeReceiver networkReceiver;

	/**
	 * 返回当前网络状态名称
	 */
	public static String getCurrentNetworkName() {
		// Stays "None" unless the active network exists and is in the CONNECTED state.
		String result = "None";
		ConnectivityManager cm = (ConnectivityManager) ImgoApplication
				.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {

			TelephonyManager tm = (TelephonyManager) ImgoApplication
					.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			// The telephony subtype is read even for Wi-Fi, where getNetworkTypeName ignores it.
			result = getNetworkTypeName(info.getType(), tm.getNetworkType());
		}

		return result;
	}

	/**
	 * 注册网络监听
	 */
	public static void registerNetworkListener(NetworkChangeListener listener) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.setPriority(1000);
		// Calling this again unregisters the previous receiver before storing the new one.
		unregisterNetworkListener();
		networkReceiver = new NetworkChangeReceiver();
		networkListener = listener;
		BaseApplication.getContext().registerReceiver(networkReceiver,
				filter);
	}

	/**
	 * 取消注册网络监听
	 */
	public static void unregisterNetworkListener() {
		// Does nothing when no receiver is held; otherwise it unregisters the receiver and clears
		// both fields so the next registration starts fresh.
		if (networkReceiver != null) {
			BaseApplication.getContext().unregisterReceiver(networkReceiver);
			networkReceiver = null;
			networkListener = null;
		}
	}

	/**
	 * 返回移动网络是否可用
	 */
	public static boolean isMobileConnected() {
		boolean isMobileConnected = false;
		ConnectivityManager manager = (ConnectivityManager) ImgoApplication
				.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// isAvailable reports whether a connection is possible, not whether one is established, so
		// this can be true while the mobile network is still connecting.
		if (networkInfo != null
				&& networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
			isMobileConnected = networkInfo.isAvailable();
		return isMobileConnected;
	}

	public static boolean isWifiConnected() {
		boolean isWifiConnected = false;
		// Any exception, such as a missing context, yields false.
		try{
			ConnectivityManager manager = (ConnectivityManager) ImgoApplication
					.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo()
					: null;
			if(networkInfo == null || !networkInfo.isAvailable()) {
				return false;
			}
			
			isWifiConnected = networkInfo != null
					&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
			
		}catch (Exception e){
			return isWifiConnected;
		}
		
		return isWifiConnected;
	}

	/** Whether the active network is connected. */
	public static boolean isConnected() {
		return isNetworkAvailable(ImgoApplication.getAppContext());
	}

	public static boolean isNetworkAvailable() {
		return isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		// A null context or service yields false rather than throwing.
		ConnectivityManager manager = context == null ? null
				: (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}

	public static boolean isMobile() {
		return isMobileConnected();
	}

	/** 0 with no connected network, else NETWORK_WIFI, NETWORK_MOBILE or NETWORK_UNKNOWN. */
	public static int getNetworkType() {
		// Wi-Fi is tested before mobile, and a connected network of another type, such as
		// Ethernet, gives NETWORK_UNKNOWN (3).
		if (!isConnected()) {
			return 0;
		}
		if (isWifiConnected()) {
			return NETWORK_WIFI;
		}
		return isMobileConnected() ? NETWORK_MOBILE : NETWORK_UNKNOWN;
	}

	public static boolean hasAnyConnectedNetwork() {
		boolean isNetworkConnected = false;
		ConnectivityManager manager = (ConnectivityManager) ImgoApplication
				.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Scans every network the manager reports, not only the active one, and returns true at
		// the first CONNECTED entry; a null array gives false.
		NetworkInfo[] infos = manager.getAllNetworkInfo();
		if (infos != null) {
			for (int i = 0; i < infos.length; i++) {
				if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return isNetworkConnected;
	}

	/** 根据网络类型返回相应的网络名称 */
	private static String getNetworkTypeName(int type, int sub) {
		// Wi-Fi gives "WIFI". For mobile, the subtypes listed from CDMA to HSPAP, LTE included,
		// give "3G", while EDGE, GPRS, case 7, unknown and any unlisted subtype give "2G". Any
		// other network type also gives "2G"; for example, a mobile HSPA network returns "3G".
		String name = "";
		if (type == ConnectivityManager.TYPE_WIFI) {
			name = "WIFI";
		} else if (type == ConnectivityManager.TYPE_MOBILE) {

			switch (sub) {
			case TelephonyManager.NETWORK_TYPE_EDGE:
				name = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				name = "2G";
				break;

			case 7: // TelephonyManager.NETWORK_TYPE_1xRTT:
				name = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				name = "2G";
				break;

			case TelephonyManager.NETWORK_TYPE_CDMA:
				name = "3G";
				break;

			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				name = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				name = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				name = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				name = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				name = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				name = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				name = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				name = "3G";
				break;

			case TelephonyManager.NETWORK_TYPE_HSPAP:
				name = "3G";
				break;

			default:
				name = "2G";
			}
		} else {
			name = "2G";
		}
		return name;
	}
}
