/*
 * NetStatusMonitor callback; returning true accepts the new state as baseline.
 */
package com.rallerel.common.net;

public interface OnNetStatusChangedListener {
    boolean onNetStatusChanged(boolean wifiConnected, boolean resumedFromWifi);
}
