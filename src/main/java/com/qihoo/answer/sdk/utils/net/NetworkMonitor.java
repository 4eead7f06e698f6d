/*
 * Keeps one process-wide cached NetworkInfo for the active network, filled when the class loads
 * and refetched when it is null or a caller asks.
 */
package com.qihoo.answer.sdk.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.answer.sdk.utils.ContextUtils;

public class NetworkMonitor {

	private static final String TAG = "NetworkMonitor";
	private static NetworkInfo curNetworkInfo = NetUtils.getCurNetInfo(true);

	public static NetworkInfo getNetworkInfo(final boolean isNowUpdate) {
		if (curNetworkInfo == null || isNowUpdate) {
			try {
				final ConnectivityManager cm = (ConnectivityManager) ContextUtils.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				// A NullPointerException while reaching the service is swallowed, which keeps the
				// previous value, possibly null.
				curNetworkInfo = cm.getActiveNetworkInfo();
			} catch (final NullPointerException e) {
			}
		}
		return curNetworkInfo;
	}

}
