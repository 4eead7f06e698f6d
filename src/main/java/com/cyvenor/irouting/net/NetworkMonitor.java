package com.cyvenor.irouting.net;

import android.content.Context;
import android.net.NetworkInfo;

/**
 * The network that the host resolution runs on (its type, -1 without one): each change (init)
 * reads the active network again through NetworkStateReceiver.
 */
public class NetworkMonitor implements NetworkListener {

    private static final NetworkMonitor sInstance = new NetworkMonitor();
    private static Context sContext;

    private volatile int mNetworkType = -1;

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return sInstance;
    }

    public static void initContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void init() {
        NetworkInfo info = NetworkStateReceiver.getNetworkInfo(sContext);
        mNetworkType = info == null ? -1 : info.getType();
    }
}
