package com.rallerel.imgo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The connectivity receiver of {@link NetworkUtils#registerNetworkListener}: tells the listener
 * STATE_ACTIVE when a network is connected, else STATE_INACTIVE.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkChangeListener listener = NetworkUtils.networkListener;
		if (listener != null) {
			listener.onNetworkChanged(NetworkUtils.hasAnyConnectedNetwork()
					? NetworkUtils.STATE_ACTIVE : NetworkUtils.STATE_INACTIVE);
		}
	}
}
