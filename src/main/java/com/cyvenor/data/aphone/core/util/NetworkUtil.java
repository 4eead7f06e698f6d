package com.cyvenor.data.aphone.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvenor.data.aphone.core.manager.NetStateManager;

/**
 * Whether a network is up; the check also notes whether it is Wi-Fi (NetStateManager.isWifi).
 */
public class NetworkUtil {

    public static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        NetStateManager.isWifi = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
        return connected;
    }
}
