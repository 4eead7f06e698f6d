package com.rallerel.imgo.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.rallerel.imgo.util.NetworkUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the connectivity broadcasts once init has run and tells the listeners, on the main
 * thread, each time the network type changes.
 */
public class NetworkManager {

    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_NONE = 2;

    private static final NetworkManager INSTANCE = new NetworkManager();

    private final List<OnNetworkChangedListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<NetworkChangeListener> mChangeListeners = new CopyOnWriteArrayList<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Context mContext;
    private int mLastType = -1;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChanged();
        }
    };

    /** Told the new state (level) and the previous one (type). */
    public interface NetworkChangeListener {
        void onNetworkChange(int level, int type);
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /** TYPE_WIFI, TYPE_MOBILE or TYPE_NONE, as the system says now. */
    public static int getCurrentNetworkType() {
        if (NetworkUtil.isWifiActive()) {
            return TYPE_WIFI;
        }
        return NetworkUtil.isNetworkAvailable() ? TYPE_MOBILE : TYPE_NONE;
    }

    public static String getCurrentNetworkTypeString() {
        switch (getCurrentNetworkType()) {
            case TYPE_WIFI:
                return "wifi";
            case TYPE_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }

    public synchronized void init(Context context) {
        if (mContext != null) {
            return;
        }
        mContext = context.getApplicationContext();
        mLastType = getCurrentNetworkType();
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void destroy() {
        if (mContext != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
            mContext = null;
        }
        mListeners.clear();
        mChangeListeners.clear();
    }

    /** Tells the listeners when the type differs from the last one seen. */
    void onConnectivityChanged() {
        final int current = getCurrentNetworkType();
        final int previous = mLastType;
        if (current == previous) {
            return;
        }
        mLastType = current;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                for (OnNetworkChangedListener l : mListeners) {
                    l.onNetworkChanged(current);
                }
                for (NetworkChangeListener l : mChangeListeners) {
                    l.onNetworkChange(current, previous);
                }
            }
        });
    }

    public void addOnNetworkChangeListener(OnNetworkChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void addOnNetworkChangeListener(NetworkChangeListener listener) {
        if (listener != null && !mChangeListeners.contains(listener)) {
            mChangeListeners.add(listener);
        }
    }

    public void removeOnNetworkChangedListener(OnNetworkChangedListener listener) {
        mListeners.remove(listener);
    }

    public void removeOnNetworkChangedListener(NetworkChangeListener listener) {
        mChangeListeners.remove(listener);
    }
}
