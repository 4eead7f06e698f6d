/*
 * Watches for network changes in two ways: a connectivity broadcast receiver, and a 2-second poll
 * on a background HandlerThread. Both paths end in monitor(), which compares availability, Wi-Fi
 * state and, when not on Wi-Fi, the local IP against stored baselines and notifies the listener.
 * Baselines update only when the listener returns true. start must come first, stop ends both
 * paths, pause suppresses the polled checks, and resume forces an immediate check.
 */
package com.rallerel.common.net;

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

@SuppressLint("HandlerLeak")
public class NetStatusMonitor {
    private static final String LOCAL_HOST = "127.0.0.1";
    private static final int MSG_LOOP = 1;
    private static final int MSG_MONITOR = 2;
    private static final long LOOP_INTERVAL = 2000;

    private boolean mHasStarted;
    private boolean mPaused;
    private HandlerThread mLoopThread;
    private Handler mLoopHandler;
    /**
     * These three values are captured at construction and serve as the baseline for the first
     * comparison.
     */
    private boolean mIsNetworkAvailable = NetworkUtil.isNetworkAvailable();
    private boolean mIsWifi = NetworkUtil.isWifiActive();
    private String mIp = getIpInfo();
    private OnNetStatusChangedListener mOnNetStatusChangedListener;
    /**
     * Passes the live Wi-Fi state, so a broadcast arriving while paused is still checked whenever
     * Wi-Fi is active.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            monitor(NetworkUtil.isWifiActive());
        }
    };
    private IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * new Handler() binds to the looper of the thread that constructs the monitor. Poll ticks hop
     * here, so monitor() runs on that thread rather than on the loop thread.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MONITOR:
                    // Passes false, so polled checks do nothing while paused.
                    monitor(false);
                    break;
            }
        }
    };

    /**
     * Repeated calls are no-ops once started. A null context or application context leaves the
     * monitor unstarted.
     */
    public synchronized void start(Context context) {
        if (!mHasStarted) {
            if (context != null && context.getApplicationContext() != null) {
                mHasStarted = true;
                try {
                    context.getApplicationContext().registerReceiver(mReceiver, mFilter);
                    mLoopThread = new HandlerThread("net_monitor_loop_thread");
                    mLoopThread.start();
                    // Each MSG_LOOP tick triggers a check on mMainHandler and re-posts itself,
                    // giving a check every 2000 ms, with the first check 2000 ms after start.
                    mLoopHandler = new Handler(mLoopThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case MSG_LOOP:
                                    mMainHandler.sendEmptyMessage(MSG_MONITOR);
                                    sendEmptyMessageDelayed(MSG_LOOP, LOOP_INTERVAL);
                                    break;
                            }
                        }
                    };
                    mLoopHandler.sendEmptyMessageDelayed(MSG_LOOP, LOOP_INTERVAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Quitting the loop thread discards its pending ticks. A MSG_MONITOR already posted to
     * mMainHandler can still run once. A null context leaves everything running.
     */
    public synchronized void stop(Context context) {
        if (mHasStarted) {
            if (context != null && context.getApplicationContext() != null) {
                mHasStarted = false;
                try {
                    context.getApplicationContext().unregisterReceiver(mReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mLoopThread.quit();
            }
        }
    }

    /**
     * Only sets the flag; broadcasts received while on Wi-Fi still reach the listener.
     */
    public void pause() {
        mPaused = true;
    }

    /**
     * The check is sent only on a paused-to-resumed transition of a started monitor, so calling
     * resume twice sends one check.
     */
    public void resume() {
        boolean paused = mPaused;
        mPaused = false;
        if (paused && mHasStarted) {
            mMainHandler.sendEmptyMessage(MSG_MONITOR);
        }
    }

    /**
     * A change means availability flipped, Wi-Fi flipped, or the IP changed while off Wi-Fi. IP
     * changes on Wi-Fi are ignored. For example, with a stored Wi-Fi baseline, a switch to mobile
     * calls onNetStatusChanged(false, false). The second argument is true only when a broadcast
     * arrives while paused and Wi-Fi is active.
     */
    private void monitor(boolean isWifiCurrently) {
        if (!mPaused || isWifiCurrently) {
            boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable();
            boolean isWifi = NetworkUtil.isWifiActive();
            String ip = getIpInfo();
            boolean refresh = false;
            if (mOnNetStatusChangedListener != null) {
                if (isNetworkAvailable != mIsNetworkAvailable ||
                        isWifi != mIsWifi ||
                        (!isWifi && !TextUtils.equals(ip, mIp))) {
                    refresh = mOnNetStatusChangedListener.onNetStatusChanged(isWifi, mPaused && isWifiCurrently);
                }
            }
            // When the listener declines, or no listener is set, the old baseline stays in place,
            // so the same change is reported again on the next check.
            if (refresh) {
                mIsNetworkAvailable = isNetworkAvailable;
                mIsWifi = isWifi;
                mIp = ip;
            }
        }
    }

    private static String getIpInfo() {
        String hostIp = null;
        // This sets a JVM-wide system property on every call.
        System.setProperty("java.net.preferIPv6Addresses", "false");
        try {
            boolean find = false;
            Enumeration nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia;
            while (!find && nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    if (!ia.isLoopbackAddress()) {
                        hostIp = ia.getHostAddress();
                        if(!hostIp.contains("::")){
                            find = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no non-loopback address at all, or an exception before any address is found, the
        // result is 127.0.0.1.
        if (hostIp == null) {
            hostIp = LOCAL_HOST;
        }
        return hostIp;
    }

    public void setOnNetStatusChangedListener(OnNetStatusChangedListener onNetStatusChangedListener) {
        mOnNetStatusChangedListener = onNetStatusChangedListener;
    }
}
