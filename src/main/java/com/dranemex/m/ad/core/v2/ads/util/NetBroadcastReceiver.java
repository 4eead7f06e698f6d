/*
 * Listens for connectivity change broadcasts and turns the current network state into two flags
 * passed to onNetworkState, which does nothing here and is the hook a subclass overrides. register
 * must be called with a context first; it keeps that context and registers this receiver on it,
 * printing and swallowing any failure.
 */
package com.dranemex.m.ad.core.v2.ads.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadcastReceiver extends BroadcastReceiver {

    private Context context = null;

    public void register(Context ctx) {
        try {
            context = ctx;
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this, intentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onNetworkState(boolean available, boolean wifi) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Mobile is checked first, so with both connected the result is available but not
            // wifi; wifi alone gives (true, true) and neither gives (false, false).
            if (mobNetInfo != null && mobNetInfo.isConnected()) {
                onNetworkState(true, false);
            } else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                onNetworkState(true, true);
            } else {
                onNetworkState(false, false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
