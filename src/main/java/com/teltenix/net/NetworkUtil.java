package com.teltenix.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teltenix.ads.api.AdContext;

/**
 * The network the ad SDK and the branching video see now: 0 a mobile network, 1 Wi-Fi, 2 none
 * (the values that VideoLayer.onNetworkChange takes).
 */
public final class NetworkUtil {
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_NONE = 2;

    private NetworkUtil() {
    }

    public static int getCurrentNetworkType() {
        Context context = AdContext.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
