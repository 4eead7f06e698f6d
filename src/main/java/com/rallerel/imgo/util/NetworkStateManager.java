package com.rallerel.imgo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;

import java.net.InetAddress;
import java.util.HashMap;

/**
 * What the network-change logs and HTTP error reports tell of the current network: its kind, the
 * device's address on it and its DNS servers, read from the system's link properties.
 */
public final class NetworkStateManager {

    private static final NetworkStateManager sInstance = new NetworkStateManager();

    private volatile NetWorkLocationInfo mLocationInfo;

    public static NetworkStateManager getsInstance() {
        return sInstance;
    }

    /** The info of the last request, or null before the first one. */
    @Nullable
    public NetWorkLocationInfo getNetWorkLocationInfo() {
        return mLocationInfo;
    }

    /** Reads the current network's info off the main thread and hands it to the callback, if any. */
    public void requestNetWorklocationInfo(@Nullable final NetworkLocationCallback callback) {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                final NetWorkLocationInfo info = readInfo();
                mLocationInfo = info;
                if (callback != null) {
                    ThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(info);
                        }
                    });
                }
            }
        });
    }

    /** The active network's DNS servers, comma-separated; empty when unknown. */
    public String getDnsServer() {
        LinkProperties lp = linkProperties();
        if (lp == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (InetAddress dns : lp.getDnsServers()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(dns.getHostAddress());
        }
        return sb.toString();
    }

    private NetWorkLocationInfo readInfo() {
        NetWorkLocationInfo info = new NetWorkLocationInfo();
        info.data.dns = getDnsServer();
        LinkProperties lp = linkProperties();
        if (lp != null) {
            for (LinkAddress address : lp.getLinkAddresses()) {
                info.data.ip = address.getAddress().getHostAddress();
                break;
            }
        }
        ConnectivityManager cm = connectivity();
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps != null) {
            info.data.transport = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                    : caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "mobile" : "other";
        }
        return info;
    }

    @Nullable
    private static ConnectivityManager connectivity() {
        Context context = BaseApplication.getContext();
        return context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Nullable
    private static LinkProperties linkProperties() {
        ConnectivityManager cm = connectivity();
        Network network = cm == null ? null : cm.getActiveNetwork();
        return network == null ? null : cm.getLinkProperties(network);
    }

    public interface NetworkLocationCallback {
        void onSuccess(NetWorkLocationInfo location);
    }

    /** The network the device is on, as the work-flow log records it. */
    public static final class NetWorkLocationInfo {
        public final DataBean data = new DataBean();

        public HashMap<String, String> getWorkFlowContentMap() {
            HashMap<String, String> map = new HashMap<>();
            map.put("transport", data.transport);
            map.put("ip", data.ip);
            map.put("dns", data.dns);
            return map;
        }

        /** How the device is connected, its address and its DNS servers. */
        public static final class DataBean {
            public String transport = "";
            public String ip = "";
            public String dns = "";
        }
    }
}
