package com.cyvenor.data.aphone.core.manager;

import android.content.Context;

/**
 * The network state that the reports go out on: whether it is Wi-Fi (set by NetworkUtil's check),
 * kept in the app's preferences for the next start.
 */
public class NetStateManager {

    public static volatile boolean isWifi;

    private static final String PREFS = "big_data_net_state";
    private static volatile NetStateManager sInstance;

    private final Context context;

    private NetStateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetStateManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NetStateManager.class) {
                if (sInstance == null) {
                    sInstance = new NetStateManager(context);
                }
            }
        }
        return sInstance;
    }

    public void updateWifiState(boolean wifi) {
        isWifi = wifi;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("wifi", wifi).apply();
    }
}
