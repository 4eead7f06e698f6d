/*
 * Narrows the failure callback: the int error code is dropped, and subclasses receive only status,
 * response text and throwable.
 */
package com.rallerel.imgo.network.callback;

public abstract  class StatisticsRequestListener extends
		BaseRequestListener {

	@Override
	public void onFailure(int statusCode, int statucMessage, String responseString, Throwable e) {
		onFailure(statusCode, responseString, e);
	}

	public abstract void onFailure(int statusCode, String responseString, Throwable e);
	
}
