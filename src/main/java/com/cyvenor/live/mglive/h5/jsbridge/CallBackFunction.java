/*
 * Delivers a string reply to the sender of a bridge call.
 */
package com.cyvenor.live.mglive.h5.jsbridge;

public interface CallBackFunction {

	public void onCallBack(String data);

}
