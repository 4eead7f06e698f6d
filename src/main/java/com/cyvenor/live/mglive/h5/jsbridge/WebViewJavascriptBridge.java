/*
 * Sends a string over the bridge, optionally with a callback for the response.
 */
package com.cyvenor.live.mglive.h5.jsbridge;

public interface WebViewJavascriptBridge {
	public void send(String data);
	public void send(String data, CallBackFunction responseCallback);
}
