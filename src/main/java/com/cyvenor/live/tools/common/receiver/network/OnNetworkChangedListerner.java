/*
 * Callback that NetworkChangeManager.switchNetwork invokes on each registered listener.
 */
package com.cyvenor.live.tools.common.receiver.network;

/**
 * 网络监听
 */

public interface OnNetworkChangedListerner {
  void onSwitchNetwork();
}
