/*
 * Handler that holds P2pTaskHolder only through a weak reference and shows the p2p_no_service
 * toast when it receives message 273.
 */
package com.rallerel.imgo.net.p2p;

import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.ToastUtils;

import java.lang.ref.WeakReference;

class WeakMessageHandler extends Handler {
	
	private WeakReference<P2pTaskHolder> controllerRef;
	
	public WeakMessageHandler(P2pTaskHolder controller) {
		controllerRef = new WeakReference<P2pTaskHolder>(controller);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		P2pTaskHolder controller = controllerRef.get();
		// The weak reference stops a queued message from keeping P2pTaskHolder alive; once the
		// holder is collected, every message is dropped here.
		if (controller == null) {
			return;
		}
		switch (msg.what) {
			case 273:
				ToastUtils.showToast(R.string.p2p_no_service);
				break;
			default:
				break;
		}
	}
	
}
