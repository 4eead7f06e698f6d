package com.cyvenor.data.aphone.core.report;

import android.content.Context;

import com.rallerel.imgo.network.NetworkManager;
import com.cyvenor.data.aphone.agent.BigDataAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the analytics service the network the app runs on ("network" event: the network type),
 * once per process, or again when forced.
 */
public class NetworkConfig {

    private static volatile NetworkConfig sInstance;

    private boolean mReported;

    private NetworkConfig() {
    }

    public static NetworkConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NetworkConfig.class) {
                if (sInstance == null) {
                    sInstance = new NetworkConfig();
                }
            }
        }
        return sInstance;
    }

    public synchronized void report(boolean force) {
        if (mReported && !force) {
            return;
        }
        mReported = true;
        Map<String, String> params = new HashMap<>();
        params.put("net", NetworkManager.getCurrentNetworkTypeString());
        BigDataAgent.getInstance().report("network", params, null);
    }
}
