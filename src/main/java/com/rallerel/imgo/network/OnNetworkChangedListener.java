package com.rallerel.imgo.network;

/**
 * Told the new network state: {@link NetworkManager#TYPE_MOBILE}, {@link NetworkManager#TYPE_WIFI}
 * or {@link NetworkManager#TYPE_NONE}.
 */
public interface OnNetworkChangedListener {
    void onNetworkChanged(int state);
}
