package com.cyvenor.live.tools.common.receiver.network;

import java.util.HashSet;
import java.util.Iterator;

public class NetworkChangeManager {
  /**
   * A set, so registering the same listener twice notifies it once; notification order is
   * unspecified.
   */
  private static final HashSet<OnNetworkChangedListerner> CACHE = new HashSet<>();

  public synchronized static void register(OnNetworkChangedListerner listerner) {
    CACHE.add(listerner);
  }

  public synchronized static void unRegister(OnNetworkChangedListerner listerner) {
    CACHE.remove(listerner);
  }

  /**
   * Listeners run under the class lock over a snapshot; one that registers or unregisters during
   * the loop takes effect from the next call.
   */
  public synchronized static void switchNetwork() {
    if (!CACHE.isEmpty()) {
      Iterator<OnNetworkChangedListerner> iterator = new HashSet<>(CACHE).iterator();
      while (iterator.hasNext()) {
        OnNetworkChangedListerner listerner = iterator.next();
        listerner.onSwitchNetwork();
      }
    }
  }
}
