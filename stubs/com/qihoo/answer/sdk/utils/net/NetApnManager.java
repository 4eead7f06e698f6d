// Stand-in for the quiz web SDK's NetApnManager (com.qihoo.answer.sdk.utils.net, not served): the
// current network's kind in the SDK's codes (net type 1: Wi-Fi or cable, 2: mobile, -1: none; the
// sub type as NetUtils.getNetStringType reads it: 1 Wi-Fi, 7 4G, 3 other mobile, 6 other, -1 none).
package com.qihoo.answer.sdk.utils.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetApnManager {

    public static class NetApnConfig {
        public int netType;
        public int subNetType;
    }

    public static NetApnConfig getNetApnConfig() {
        NetApnConfig config = new NetApnConfig();
        NetworkInfo info = NetworkMonitor.getNetworkInfo(true);
        if (info == null || !info.isConnected()) {
            config.netType = -1;
            config.subNetType = -1;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            config.netType = 1;
            config.subNetType = 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            config.netType = 2;
            config.subNetType = info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? 7 : 3;
        } else {
            config.netType = 2;
            config.subNetType = 6;
        }
        return config;
    }
}
