/*
 * Watches for changes in the network type and reports each change to a single listener. Two
 * sources trigger a check: a connectivity broadcast receiver, and a background HandlerThread that
 * posts a check message every 2000 ms to a handler on the constructing thread's looper. Each check
 * compares NetWorkObserver's current type with the stored type. On a difference it stores the new
 * type and notifies the listener. Pausing suppresses checks that are not forced, and resume runs
 * one check at once if the monitor was paused and started. Both handlers hold the monitor only
 * weakly.
 */
package com.rallerel.player.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.ref.WeakReference;

public class NetStatusMonitor {

    private static final String TAG = "NetStatusMonitor";

    private boolean mPaused;
    private boolean mHasStarted;

    private int mNetworkType;
    private BroadcastReceiver mReceiver;
    private IntentFilter mFilter;
    private final Handler mMainHandler;
    private OnNetStatusChangedListener mOnNetStatusChangedListener;

    private static final int MSG_LOOP = 0x01;
    private static final int MSG_MONITOR = 0x02;
    private static final long LOOP_INTERVAL = 2000;

    private Handler mLoopHandler;

    public NetStatusMonitor() {
        // The type is captured at construction, so the first notification needs a change after
        // this point.
        mNetworkType = NetWorkObserver.getCurrentNetworkType();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Whether wifi is active becomes the force flag, so while wifi is active a
                // broadcast still runs a check when paused.
                boolean isWifiActive = NetworkUtil.isWifiActive();
                monitor(isWifiActive);
            }
        };
        mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mMainHandler = new InnerMainHandler(this);
    }

    @WithTryCatchRuntime
    public synchronized void start(Context context) {
        // Further start calls are ignored until stop clears mHasStarted.
        if (mHasStarted || context == null || context.getApplicationContext() == null) {
            return;
        }
        LogUtil.d(TAG, "start");
        mHasStarted = true;
        // Registration uses the application context, matching the unregister in stop.
        context.getApplicationContext().registerReceiver(mReceiver, mFilter);
        HandlerThread handlerThread = new HandlerThread("net_monitor_loop_thread");
        handlerThread.start();
        // A handler left from an earlier start loses its pending tick before a new thread and
        // handler replace it.
        if (mLoopHandler != null) {
            mLoopHandler.removeMessages(MSG_LOOP);
        }
        mLoopHandler = new InnerHandler(handlerThread.getLooper(), this);
        // The first tick fires 2000 ms after start, not immediately.
        mLoopHandler.sendEmptyMessageDelayed(MSG_LOOP, LOOP_INTERVAL);
    }

    /**
     * Removing before sending collapses pending check requests into one.
     */
    private void sendMonitorMessage() {
        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_MONITOR);
            mMainHandler.sendEmptyMessage(MSG_MONITOR);
        }
    }

    /**
     * Runs the periodic loop on the background thread; because the monitor is held weakly, the
     * thread quits once the monitor has been collected.
     */
    static class InnerHandler extends Handler {
        private final WeakReference<NetStatusMonitor> mMonitorWeakReference;

        InnerHandler(Looper looper, NetStatusMonitor monitor) {
            super(looper);
            mMonitorWeakReference = new WeakReference<>(monitor);
        }

        @WithTryCatchRuntime
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            NetStatusMonitor monitor = mMonitorWeakReference.get();
            if (monitor == null) {
                getLooper().quitSafely();
                return;
            }
            if (msg.what == MSG_LOOP) {
                removeMessages(MSG_LOOP);
                try {
                    // The next tick is queued before the check runs, keeping the 2000 ms cadence.
                    // If either step throws, all pending messages are cleared, which ends the
                    // loop.
                    sendEmptyMessageDelayed(MSG_LOOP, LOOP_INTERVAL);
                    monitor.sendMonitorMessage();
                } catch (Exception e) {
                    removeCallbacksAndMessages(null);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created without a looper, so it uses the looper of the thread that constructs the monitor.
     */
    private static class InnerMainHandler extends Handler {

        private final WeakReference<NetStatusMonitor> mMonitorWeakReference;

        InnerMainHandler(NetStatusMonitor monitor) {
            mMonitorWeakReference = new WeakReference<>(monitor);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            NetStatusMonitor monitor = mMonitorWeakReference.get();
            if (monitor == null) {
                return;
            }
            if (msg.what == MSG_MONITOR) {
                // Timer checks are never forced, so they do nothing while paused.
                monitor.monitor(false);
            }
        }
    }

    @WithTryCatchRuntime
    public synchronized void stop(Context context) {
        LogUtil.d(TAG, "stop");
        // Even when not started, the loop thread is still told to quit.
        if (!mHasStarted || context == null || context.getApplicationContext() == null) {
            loopQuit();
            return;
        }
        mHasStarted = false;
        context.getApplicationContext().unregisterReceiver(mReceiver);
        loopQuit();
    }

    /**
     * quitSafely lets messages already due run, then ends the loop thread; mLoopHandler keeps its
     * reference.
     */
    private void loopQuit() {
        try {
            if (mLoopHandler != null) {
                mLoopHandler.getLooper().quitSafely();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 暂停检测网络
    public void pause() {
        mPaused = true;
    }

    // 停止暂停的网络检测
    public void setNotPause() {
        mPaused = false;
    }

    // 恢复网络检测
    public void resume() {
        // Example: after start, calling pause then resume triggers one immediate check. Calling
        // resume without an earlier pause triggers nothing.
        boolean paused = mPaused;
        mPaused = false;
        if (paused && mHasStarted) {
            sendMonitorMessage();
        }
    }

    @WithTryCatchRuntime
    private void monitor(boolean force) {
        // Paused with force false returns here; paused with force true still checks.
        if (mPaused && !force) {
            return;
        }
        if (mOnNetStatusChangedListener != null) {
            int networkType = NetWorkObserver.getCurrentNetworkType();
            if (networkType != mNetworkType) {
                mNetworkType = networkType;
                // The flag is true only when a forced check ran while paused.
                mOnNetStatusChangedListener.onNetStatusChanged(mPaused && force);
            }
        }
    }

    /**
     * While the listener is null, checks neither notify nor update the stored type.
     */
    public void setOnNetStatusChangedListener(OnNetStatusChangedListener onNetStatusChangedListener) {
        mOnNetStatusChangedListener = onNetStatusChangedListener;
    }


}
