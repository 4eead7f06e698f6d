/*
 * Reports a changed connection state as one of the CONN_ codes declared below, from CONN_NONE (-1)
 * to CONN_4G (4).
 */
package com.elbera.support.net.delegate;

public interface IADConnectionCallback {
	static final int CONN_NONE = -1;
	static final int CONN_UNKNOWN = 0;
	
	static final int CONN_WIFI = 1;
	static final int CONN_2G = 2;
	static final int CONN_3G = 3;
	static final int CONN_4G = 4;
	
	void connectionStateChanged(int connectState);
}
