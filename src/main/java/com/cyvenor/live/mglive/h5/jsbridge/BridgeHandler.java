/*
 * Takes a string from the bridge and replies through the given callback.
 */
package com.cyvenor.live.mglive.h5.jsbridge;

public interface BridgeHandler {

	void handler(String data, CallBackFunction function);

}
