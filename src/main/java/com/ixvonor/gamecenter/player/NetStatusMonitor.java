/*
 * Watches connectivity and tells one listener when the network type changes, or when the device
 * address changes while the type stays mobile. Two triggers feed monitor: a connectivity broadcast
 * receiver registered on the application context, and a background HandlerThread that every
 * LOOP_INTERVAL posts MSG_MONITOR to mMainHandler, which runs the check on the looper of the
 * thread that built the monitor. start and stop are synchronized and guarded by mHasStarted, so
 * only the first start after a stop takes effect. pause only suppresses unforced checks; resume
 * also runs one check at once.
 */
package com.ixvonor.gamecenter.player;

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

/**
 * 说明：网络状态检测器
 */
public class NetStatusMonitor {

    /**
     * Field initialisers run here: the baseline type and IP are sampled, and mMainHandler binds to
     * the constructing thread's looper, so the monitor must be built on a thread that has one.
     */
    @SuppressLint("HandlerLeak")
    public NetStatusMonitor() {
    }

    public interface OnNetStatusChangedListener {

        /**
         * player is true only when monitor ran forced while paused, that is, a broadcast arrived
         * during a pause while wifi was active.
         */
        void onNetStatusChanged(boolean isWifi, boolean player);
    }

    public synchronized void start(Context context) {
        // A second start, a null context or a context without an application context is ignored.
        if (!mHasStarted && context != null && context.getApplicationContext() != null) {
            mHasStarted = true;
            try {
                context.getApplicationContext().registerReceiver(mReceiver, mFilter);
                // The loop thread only acts as a timer that reposts MSG_LOOP to itself; the actual
                // check is handed to mMainHandler.
                mLoopThread = new HandlerThread("mgtvgc_netmoni");
                mLoopThread.start();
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
                // The first periodic check runs after LOOP_INTERVAL, not at once.
                mLoopHandler.sendEmptyMessageDelayed(MSG_LOOP, LOOP_INTERVAL);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public synchronized void stop(Context context) {
        if (mHasStarted && context != null && context.getApplicationContext() != null) {
            mHasStarted = false;
            try {
                context.getApplicationContext().unregisterReceiver(mReceiver);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Quitting drops the pending MSG_LOOP, which ends the polling; the next start builds a
            // new thread.
            mLoopThread.quit();
        }
    }

    /**
     * The loop keeps ticking while paused, but monitor returns early on each unforced tick.
     */
    public void pause() {
        mPaused = true;
    }

    /**
     * Clears the pause without running a check, unlike resume.
     */
    public void notPause() {
        mPaused = false;
    }

    public void resume() {
        // The old flag is read first so a check is posted only when the monitor is actually
        // leaving a pause.
        boolean paused = mPaused;
        mPaused = false;
        if (paused && mHasStarted) {
            mMainHandler.sendEmptyMessage(MSG_MONITOR);
        }
    }

    /**
     * Reports only transitions. A type change wins. The IP is stored on every change and compared
     * only while the type stays mobile, so a new address on mobile counts as a change.
     */
    private void monitor(boolean force) {
        if (mPaused && !force) {
            return;
        }
        // With no listener nothing is sampled or stored, so a later check compares against the
        // values from construction or from the last check. Example: stored type mobile (0), now
        // wifi (1): both fields are updated and the listener gets isWifi true; same wifi with a
        // new IP is not reported.
        if (mOnNetStatusChangedListener != null) {
            int networkType = NetWorkObserver.getCurrentNetworkType();
            boolean isWifi = networkType == NetWorkObserver.OnNetworkChangeListener.TYPE_WIFI;
            boolean changed = false;
            String ip = getIpInfo();
            if (networkType != mNetworkType) {
                mNetworkType = networkType;
                mIp = ip;
                changed = true;
            } else if (networkType == NetWorkObserver.OnNetworkChangeListener.TYPE_MOBILE && !TextUtils.equals(ip, mIp)) {
                mIp = ip;
                changed = true;
            }
            if (changed) {
                mOnNetStatusChangedListener.onNetStatusChanged(isWifi, mPaused && force);
            }
        }
    }

    private static final String LOCAL_HOST = "127.0.0.1";

    private static String getIpInfo() {
        String ip = null;
        // This sets a process-wide system property, not a setting local to this scan.
        System.setProperty("java.net.preferIPv6Addresses", "false");
        try {
            Enumeration<NetworkInterface> enetwork = NetworkInterface.getNetworkInterfaces();
            while (enetwork.hasMoreElements()) {
                Enumeration<InetAddress> eip = enetwork.nextElement().getInetAddresses();
                while (eip.hasMoreElements()) {
                    InetAddress ia = eip.nextElement();
                    if (!ia.isLoopbackAddress()) {
                        ip = ia.getHostAddress();
                        if (!ip.contains("::")) {
                            return ip;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (ip == null) {
            ip = LOCAL_HOST;
        }
        return ip;
    }

    /**
     * MSG_LOOP is handled only by the loop thread and MSG_MONITOR only by mMainHandler.
     */
    private static final int MSG_LOOP = 1;
    private static final int MSG_MONITOR = 2;

    private static final long LOOP_INTERVAL = 2000L;

    private boolean mPaused = false;
    private boolean mHasStarted = false;

    /**
     * Sampled at construction, so the first check reports only a change since the monitor was
     * built.
     */
    private int mNetworkType = NetWorkObserver.getCurrentNetworkType();
    private String mIp = getIpInfo();

    private Handler mMainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_MONITOR:
                    monitor(false);
                    break;
            }
        }
    };

    private Handler mLoopHandler;
    private HandlerThread mLoopThread;

    private OnNetStatusChangedListener mOnNetStatusChangedListener;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Wifi being active is passed as force, so a broadcast during a pause still runs the
            // check when wifi is up.
            monitor(NetworkUtil.isWifiActive());
        }
    };

    private IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    /**
     * Only one listener is kept; a new one replaces the old, and null stops all reports.
     */
    public void setOnNetStatusChangedListener(OnNetStatusChangedListener onNetStatusChangedListener) {
        mOnNetStatusChangedListener = onNetStatusChangedListener;
    }

}
