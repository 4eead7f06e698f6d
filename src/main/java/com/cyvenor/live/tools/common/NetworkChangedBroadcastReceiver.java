/*
 * Exposes NetworkChangeReceiver under this package name without adding any behavior.
 */
package com.cyvenor.live.tools.common;

import com.cyvenor.live.tools.common.receiver.network.NetworkChangeReceiver;

public class NetworkChangedBroadcastReceiver extends NetworkChangeReceiver {
}
