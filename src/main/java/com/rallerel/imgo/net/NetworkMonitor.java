package com.rallerel.imgo.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallerel.imgo.BaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the connectivity broadcasts between {@link #start()} and {@link #stop()} and tells its
 * listeners when the network type changes: {@link #TYPE_MOBILE}, {@link #TYPE_WIFI} or
 * {@link #TYPE_NONE}.
 */
public class NetworkMonitor {

    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_NONE = 2;

    private final Context mContext;
    private final List<NetworkListener> mListeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver mReceiver;
    private int mLastType = -1;

    public NetworkMonitor(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addListener(NetworkListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void start() {
        if (mReceiver != null) {
            return;
        }
        mLastType = getNetworkType(mContext);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = getNetworkType(context);
                if (type != mLastType) {
                    mLastType = type;
                    for (NetworkListener l : mListeners) {
                        l.onNetChange(type);
                    }
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        if (mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            mReceiver = null;
        }
        mListeners.clear();
    }

    /** The current network type for the app's context. */
    public static int getNetworkType() {
        return getNetworkType(BaseApplication.getContext());
    }

    private static int getNetworkType(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public interface NetworkListener {
        void onNetChange(int netType);
    }
}
