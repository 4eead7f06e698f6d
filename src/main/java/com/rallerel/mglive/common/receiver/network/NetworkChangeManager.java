/*
 * Keeps a static set of network-change listeners and calls each one synchronously, on the calling
 * thread, when switchNetwork runs; all three methods lock on the class, and adding a listener
 * twice keeps one entry.
 */
package com.rallerel.mglive.common.receiver.network;

import java.util.HashSet;

/**
 * @description 描述：网络变化管理者
 *
 */
public class NetworkChangeManager {

    private static final HashSet<OnNetworkChangedListerner> CACHE = new HashSet<>();

    public static synchronized void register(OnNetworkChangedListerner listerner) {
        CACHE.add(listerner);
    }

    public static synchronized void unRegister(OnNetworkChangedListerner listerner) {
        CACHE.remove(listerner);
    }

    /**
     * 网络切换时同步通知所有监听者
     */
    public static synchronized void switchNetwork() {
        if (!CACHE.isEmpty()) {
            // Iterates a copy, so a listener may register or unregister during its callback
            // without a ConcurrentModificationException.
            for (OnNetworkChangedListerner network : new HashSet<>(CACHE)) {
                network.onSwitchNetwork();
            }
        }
    }
}
