/*
 * A singleton that owns the connectivity receiver and the Handler it posts to, keeps the latest
 * network type and status, and forwards changes to listeners. Broadcasts go from the receiver to
 * ConnectivityHandler and then to dispatchStatus, which updates the state under statusLock and
 * notifies listeners only when something changed; Wi-Fi lock messages go to acquireWifiLock and
 * releaseWifiLock. register must be called before addListener, because addListener ignores
 * listeners while unregistered. unregister clears the listeners and drops any pending messages.
 */
package com.rallerel.imgo.connectivity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;

import java.util.ArrayList;

public class NetworkMonitor {

	/**
	 * Notified in insertion order; addListener's contains check keeps the same listener from
	 * appearing twice.
	 */
	private ArrayList<ConnectivityListener> listeners = new ArrayList<ConnectivityListener>();
	private boolean registered;
	/**
	 * Package-visible so ConnectivityHandler can read it; message 1 calls acquireWifiLock only
	 * while this is true.
	 */
	boolean wifiLockWanted;
	private boolean wakeLockPermitted;
	private static NetworkMonitor instance;
	private Context context;

	private ConnectivityReceiver receiver;
	/**
	 * Created in a field initializer, so the Handler binds to the looper of the thread that first
	 * calls getInstance, and every dispatch runs there.
	 */
	private Handler handler = new ConnectivityHandler(this);
	private WifiManager.WifiLock wifiLock;

	private int networkType = NetworkUtils.NETWORK_UNKNOWN;
	private int networkStatus = NetworkUtils.STATE_INACTIVE;
	/**
	 * The last state delivered to listeners. dispatchStatus compares against it to suppress
	 * repeats, so two Wi-Fi-connected broadcasts in a row produce one notification.
	 */
	private int previousNetworkType = NetworkUtils.NETWORK_UNKNOWN;
	private int previousNetworkStatus = NetworkUtils.STATE_INACTIVE;

	private Object statusLock = new Object();

	private NetworkMonitor(Context context) {
		Logger.logDebug("ConnectivityMgr", "ConnectionManager Construct");
		this.context = context;
		receiver = new ConnectivityReceiver(this.context, handler);

		WifiManager wifiMgr = (WifiManager) this.context
				.getSystemService(Context.WIFI_SERVICE);

		wifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL,
				"streamapp");

		// Without the WAKE_LOCK permission, acquireWifiLock and releaseWifiLock never touch the
		// lock.
		wakeLockPermitted = this.context.getPackageManager().checkPermission(
				"android.permission.WAKE_LOCK",
				this.context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The context from the first call is kept for the singleton's lifetime; contexts passed later
	 * are ignored.
	 */
	public synchronized static NetworkMonitor getInstance(Context context) {
		if (instance == null)
			instance = new NetworkMonitor(context);

		return instance;
	}

	final void dispatchStatus(int type, int status) {
		synchronized (statusLock) {
			networkType = type;
			networkStatus = status;
			
			Logger.logDebug("ConnectivityMgr",
					"dispatchConnecvitivyStatus, mPreviousNetworkType:"
							+ previousNetworkType
							+ ", mPreviousNetworkStatus:"
							+ previousNetworkStatus + ", mNetworkType:"
							+ networkType + ", mNetworkStatus:" + networkStatus);
			
			// only notify listeners when the type or status actually changed
			if (previousNetworkType != networkType
					|| previousNetworkStatus != networkStatus) {	
				
				// Recorded before the loop, so the next identical broadcast is filtered out even
				// if a listener throws partway through.
				previousNetworkType = networkType;
				previousNetworkStatus = networkStatus;
										
				int index=0;
				for (ConnectivityListener listener : listeners) {
					listener.onConnectivityChanged(networkType, networkStatus);
					Logger.logDebug("netdbg", "dispatch:"+index);
					index++;
				}
				
			}
				
		}
	}

	/**
	 * Acquires only when the permission is granted, the stored state says Wi-Fi is active, and the
	 * lock is not already held, so a repeated message 1 does not acquire it twice.
	 */
	final void acquireWifiLock() {
		if (wakeLockPermitted && isWifiConnected() && !wifiLock.isHeld())
			wifiLock.acquire();
	}

	final void releaseWifiLock() {
		if (wakeLockPermitted && wifiLock.isHeld())
			wifiLock.release();
	}

	/**
	 * Repeated calls are ignored, so the receiver is registered only once per register/unregister
	 * cycle.
	 */
	public void register() {
		if (!registered) {
			registered = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * A newly added listener is given the current state at once, which is NETWORK_UNKNOWN and
	 * STATE_INACTIVE if no broadcast has arrived yet.
	 */
	public void addListener(ConnectivityListener listener) {
		if (registered && !listeners.contains(listener)) {
			listeners.add(listener);
			// dispatch current status immediately
			listener.onConnectivityChanged(networkType, networkStatus);
		}
	}

	public void unregister() {
		if (registered) {
			registered = false;
			listeners.clear();
			// Drops queued dispatch and Wi-Fi lock messages so that nothing reaches the cleared
			// listeners afterwards; the stored type and status are kept for a later register.
			handler.removeCallbacksAndMessages(null);
			context.unregisterReceiver(receiver);
		}
	}

	public boolean isWifiConnected() {
		synchronized (statusLock) {
			return networkType == NetworkUtils.NETWORK_WIFI
					&& networkStatus == NetworkUtils.STATE_ACTIVE;
		}
	}

}
