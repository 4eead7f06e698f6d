package com.rallerel.player.net;

/**
 * 网络状态回调
 *
 */

public interface OnNetStatusChangedListener {
    /***
     *
     * @param isConnected network is connected.
     */
    void onNetStatusChanged(boolean isConnected);
}
