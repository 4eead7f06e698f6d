package com.cyvenor.irouting.net;

/**
 * A part of the host resolution that starts again when the network changes
 * (NetworkStateReceiver calls init on each).
 */
public interface NetworkListener {
    void init();
}
