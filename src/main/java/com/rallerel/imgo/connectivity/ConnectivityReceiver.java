/*
 * Listens for connectivity-change broadcasts, works out a network type (mobile or Wi-Fi) and an
 * active or inactive status, and posts them to the given Handler as message 0, with the type in
 * arg1 and the status in arg2. For Wi-Fi it then also posts message 1 when active or message 2
 * when inactive, which ConnectivityHandler maps to taking or dropping the Wi-Fi lock. Other
 * network types and other connection states post nothing.
 */
package com.rallerel.imgo.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;

public class ConnectivityReceiver extends BroadcastReceiver {

	Handler handler;
	ConnectivityManager connectivityManager;

	/**
	 * Kept across broadcasts: when a broadcast says there is no connectivity, the last recorded
	 * type is sent with an inactive status. For example, after Wi-Fi has been seen it reports
	 * Wi-Fi inactive, and before any type has been seen it reports NETWORK_UNKNOWN.
	 */
	int networkType = NetworkUtils.NETWORK_UNKNOWN;
	int networkStatus = NetworkUtils.STATE_INACTIVE;

	public ConnectivityReceiver(Context context, Handler handler) {
		this.handler = handler;
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean noConnection = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

			Logger.logDebug("ConnReceiver", "noConnection:" + noConnection);

			if (noConnection) {
				handler.obtainMessage(0, networkType,NetworkUtils.STATE_INACTIVE)
						.sendToTarget();
			} else {
				NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
				// There is no active network even though the no-connectivity extra is false, so
				// nothing is posted and the stored type and status stay as they were.
				if(netInfo == null){
					Logger.logDebug("ConnReceiver", "networkInfo is null");
					return;
				}

				int type = netInfo.getType();

				Logger.logDebug("ConnReceiver", "Network type:" + type);

				// Only mobile and Wi-Fi are mapped; any other type returns here without posting,
				// so listeners keep the last state they were given.
				if (type == ConnectivityManager.TYPE_MOBILE
						|| type == ConnectivityManager.TYPE_WIFI) {
					switch (type) {
					case ConnectivityManager.TYPE_MOBILE:
						networkType = NetworkUtils.NETWORK_MOBILE;
						break;
					case ConnectivityManager.TYPE_WIFI:
						networkType = NetworkUtils.NETWORK_WIFI;
						break;
					default:
						break;
					}
				} else {
					return;
				}

				NetworkInfo.State networkState = netInfo.getState();

				Logger.logDebug("ConnReceiver", "networkState:" + networkState);

				// CONNECTED and DISCONNECTED are reported; other states such as CONNECTING or
				// SUSPENDED post no message.
				if (networkState == NetworkInfo.State.CONNECTED
						|| networkState == NetworkInfo.State.DISCONNECTED) {
					
					switch (networkState) {
					case CONNECTED:
						networkStatus = NetworkUtils.STATE_ACTIVE;
						break;
					case DISCONNECTED:
						networkStatus = NetworkUtils.STATE_INACTIVE;
						break;
					default:
						break;
					}
					
					handler.obtainMessage(0, networkType,networkStatus)
					.sendToTarget();
					
					// Message 0 is queued before 1 or 2 on the same handler, so the monitor
					// records Wi-Fi as active before acquireWifiLock checks isWifiConnected.
					if(networkType == NetworkUtils.NETWORK_WIFI){					
						if(networkStatus == NetworkUtils.STATE_ACTIVE){
							handler.sendEmptyMessage(1);
						}else{
							handler.sendEmptyMessage(2);
						}
					}
				}

			}
		}
	}

}
