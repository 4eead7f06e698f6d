package com.cyvenor.offline.connectivity;

/**
 * Network status updating Callback
 */
public interface ConnectionListener
{

    /**
     * Receives the network type and status as the NetworkUtil constants, not the
     * ConnectivityManager types.
     */
    void onConnectivityChanged(int networkType, int status);
}
