/*
 * Receives NetworkUtils type and status codes from NetworkMonitor, both when added and whenever
 * either code changes.
 */
package com.rallerel.imgo.connectivity;

public interface ConnectivityListener {

	public void onConnectivityChanged(int NetworkType,int Status);

}
