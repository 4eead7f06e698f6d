/*
 * Callback that NetworkChangeManager.switchNetwork invokes on each registered listener.
 */
package com.rallerel.mglive.common.receiver.network;

public interface OnNetworkChangedListerner {
    void onSwitchNetwork();
}
