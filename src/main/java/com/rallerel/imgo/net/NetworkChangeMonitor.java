package com.rallerel.imgo.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rallerel.imgo.util.NetworkUtils;

/**
 * Tells a screen when the network changes, while started: 0 a mobile network (or another that is no
 * Wi-Fi), 1 Wi-Fi, 2 no connection. The state at the start is not told, only changes from it.
 */
public class NetworkChangeMonitor {
    public static final int STATE_MOBILE = 0;
    public static final int STATE_WIFI = 1;
    public static final int STATE_NONE = 2;

    public interface NetworkChangeListener {
        void onChange(int state);
    }

    private final Context context;
    private NetworkChangeListener listener;
    private BroadcastReceiver receiver;
    private int lastState = -1;

    public NetworkChangeMonitor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (receiver != null) {
            return;
        }
        lastState = currentState();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = currentState();
                if (state != lastState) {
                    lastState = state;
                    if (listener != null) {
                        listener.onChange(state);
                    }
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private static int currentState() {
        if (!NetworkUtils.isConnected()) {
            return STATE_NONE;
        }
        return NetworkUtils.isWifiConnected() ? STATE_WIFI : STATE_MOBILE;
    }
}
