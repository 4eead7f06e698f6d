/*
 * Receives HeartBeat outcomes by request type; every shown caller passes msg as null.
 */
package com.rallerel.imgo.net.heartbeat;

public interface HeartBeatListener {
	void onSuccess(HeartBeat heartBeat, int type, String msg);

	void onFailure(HeartBeat heartBeat, int type, String msg);
}
