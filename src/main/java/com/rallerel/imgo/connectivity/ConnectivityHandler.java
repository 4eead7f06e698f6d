/*
 * Runs on the looper of the thread that created it and turns the receiver's messages into
 * NetworkMonitor calls. Message 0 carries the network type in arg1 and the status in arg2 for
 * dispatch, message 1 asks for the Wi-Fi lock and message 2 releases it.
 */
package com.rallerel.imgo.connectivity;

import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.util.Logger;

class ConnectivityHandler extends Handler {

	final NetworkMonitor monitor;

	ConnectivityHandler(NetworkMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 网络状态变更
		case 0:
			Logger.logDebug("ConnectivityMgr", "networkType:" + msg.arg1
					+ ", status:" + msg.arg2);
			monitor.dispatchStatus(msg.arg1, msg.arg2);
			break;
		case 1:
			// Taking the lock depends on monitor.wifiLockWanted, but releasing it in case 2 does
			// not, so a held lock is dropped whatever the flag says.
			if(monitor.wifiLockWanted){
					monitor.acquireWifiLock();
			}
			break;
		case 2:
			monitor.releaseWifiLock();
			break;
		}
	}
}
