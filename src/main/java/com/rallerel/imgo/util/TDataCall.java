/*
 * Callback that keeps the last string passed to execute in result, replacing any earlier value.
 */
package com.rallerel.imgo.util;

public class TDataCall implements HttpConnectionCallback {

	public String result;
	
	@Override
	public void execute(String data) {
		result = data;
	}

}
