/*
 * Watches network availability, Wi-Fi state and the local IP, and reports changes to a listener.
 * After start, a check runs once right away, on every connectivity broadcast, and every 2000 ms: a
 * background HandlerThread posts MSG_MONITOR to a handler on the constructing thread. While
 * paused, only forced checks run, and resume triggers one check. The last reported state is stored
 * only when the listener returns true, so a false return makes the same change be reported again
 * on the next check.
 */
package com.rallerel.common.free;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.rallerel.imgo.util.NetworkUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetStatusMonitor {
	private IntentFilter mFilter = new IntentFilter(
			ConnectivityManager.CONNECTIVITY_ACTION);
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The force argument is the current Wi-Fi state, so while paused a broadcast still
			// runs a check whenever Wi-Fi is active.
			monitor(NetworkUtil.isWifiActive());
		}
	};

	private OnNetStatusChangedListener mOnNetStatusChangedListener;
	private HandlerThread mLoopThread;
	private Handler mLoopHandler;
	private Handler mMainHandler;
	private static final int MSG_LOOP = 1;
	private static final int MSG_MONITOR = 2;
	private static final long LOOP_INTERVAL = 2000;
	private boolean mPaused;
	private boolean mHasStarted;
	private boolean mIsNetworkAvailable;
	private boolean mIsWifi;
	private String mIp;

	@SuppressLint("HandlerLeak")
	public NetStatusMonitor() {
		// The no-argument Handler binds to the constructing thread's Looper, so the monitor must
		// be built on a thread that has one, and every periodic check runs there.
		mMainHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_MONITOR:
					monitor(false);
					break;
				}
			}
		};
	}

	public void setOnNetStatusChangedListener(OnNetStatusChangedListener l) {
		mOnNetStatusChangedListener = l;
	}

	public void start(Context context) {
		// The flag makes a repeated start a no-op until stop is called.
		if (!mHasStarted) {
			mHasStarted = true;
			context.registerReceiver(mReceiver, mFilter);
			mLoopThread = new HandlerThread("net_monitor_loop_thread");
			mLoopThread.start();
			mLoopHandler = new Handler(mLoopThread.getLooper()) {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MSG_LOOP:
						mMainHandler.sendEmptyMessage(MSG_MONITOR);
						// The message reschedules itself, so the loop runs until stop quits the
						// thread; a new thread is made on the next start.
						sendEmptyMessageDelayed(MSG_LOOP, LOOP_INTERVAL);
						break;
					}
				}
			};
			monitor(false);
			mLoopHandler.sendEmptyMessageDelayed(MSG_LOOP, LOOP_INTERVAL);
		}
	}

	public void stop(Context context) {
		if (mHasStarted) {
			mHasStarted = false;
			context.unregisterReceiver(mReceiver);
			mLoopThread.quit();
		}
	}

	public void pause() {
		mPaused = true;
	}

	public void resume() {
		// A check is posted only when the monitor was actually paused and is still started.
		boolean paused = mPaused;
		mPaused = false;
		if (paused && mHasStarted) {
			mMainHandler.sendEmptyMessage(MSG_MONITOR);
		}
	}

	private void monitor(boolean force) {
		if (!mPaused || force) {
			boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable();
			boolean isWifi = NetworkUtil.isWifiActive();
			String ip = getIpInfo();
			boolean consume = false;
			// && binds tighter than ||, so an IP change counts only off Wi-Fi. For example, on
			// Wi-Fi both times with a new IP there is no call, but on mobile both times with the
			// IP going from one value to another there is a call.
			if (mOnNetStatusChangedListener != null
					&& (isNetworkAvailable != mIsNetworkAvailable
							|| isWifi != mIsWifi || !isWifi
							&& !TextUtils.equals(ip, mIp))) {
				consume = mOnNetStatusChangedListener.onNetStatusChanged(
						isNetworkAvailable, isWifi, ip, mPaused && force);
			}
			// The stored state moves only when the listener accepts the change, so it is reported
			// again on the next check until then.
			if (consume) {
				mIsNetworkAvailable = isNetworkAvailable;
				mIsWifi = isWifi;
				mIp = ip;
			}
		}
	}

	private static String getIpInfo() {
		String localIp = null;
		// This sets a process-wide system property on every call.
		System.setProperty("java.net.preferIPv6Addresses", "false");
		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
					.getNetworkInterfaces();
			while (networkInterfaces.hasMoreElements()) {
				NetworkInterface networkInterface = networkInterfaces
						.nextElement();
				Enumeration<InetAddress> inetAddresses = networkInterface
						.getInetAddresses();
				while (inetAddresses.hasMoreElements()) {
					InetAddress inetAddress = inetAddresses.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						localIp = inetAddress
								.getHostAddress();
						if (!localIp.contains("::")) {// 过滤ipv6地址
							return localIp;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (localIp == null) {
			localIp = "127.0.0.1";
		}

		return localIp;
	}
}
