/*
 * Fallback handler that ignores the data and, when a callback is given, replies with a fixed
 * string.
 */
package com.cyvenor.live.mglive.h5.jsbridge;

public class DefaultHandler implements BridgeHandler {

	String TAG = "DefaultHandler";
	
	@Override
	public void handler(String data, CallBackFunction function) {
		if(function != null){
			function.onCallBack("DefaultHandler response data");
		}

	}

}
