/*
 * Forwards the system's screen-on, screen-off and user-present broadcasts to one
 * ScreenStateListener. register stores the listener and, on the first call only, creates the inner
 * receiver and registers it with the context. Later register calls just replace the listener, and
 * unregister removes the receiver and clears both fields, so register must run again before events
 * flow.
 */
package com.elbera.frame.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class DeviceScreenListener {
	private Context mContext;
	private ScreenBroadcastReceiver mScreenBroadcastReceiver;
	private ScreenStateListener mScreenStateListener;

	public DeviceScreenListener(Context context) {
		this.mContext = context;
	}

	public void register(ScreenStateListener screenStateListener) {
		this.mScreenStateListener = screenStateListener;
		// The null check makes repeated register calls reuse the receiver already registered
		// instead of registering a second one.
		if (mScreenBroadcastReceiver == null) {
			mScreenBroadcastReceiver = new ScreenBroadcastReceiver();
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("android.intent.action.SCREEN_ON");
			localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
			localIntentFilter.addAction("android.intent.action.USER_PRESENT");
			// A failed registration is only printed, and the receiver field stays set, so a later
			// register call does not try again.
			try {
				mContext.registerReceiver(mScreenBroadcastReceiver, localIntentFilter);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void unregister() {
		if (mContext != null && mScreenBroadcastReceiver != null) {
			mContext.unregisterReceiver(mScreenBroadcastReceiver);
		}
		// Both fields are cleared even when nothing was registered, so the next register builds a
		// fresh receiver.
		mScreenBroadcastReceiver = null;
		mScreenStateListener = null;
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the three actions added to the filter in register reach here; anything else
			// matches no branch.
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				mScreenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				mScreenStateListener.onUserPresent();
			}
		}
	}

	public interface ScreenStateListener {

		/**
		 * 屏幕解锁
		 */
		void onUserPresent();

		/**
		 * 屏幕唤醒
		 */
		void onScreenOn();

		/**
		 * 屏幕熄灭
		 */
		void onScreenOff();
	}
}
