/*
 * Single-method callback that receives an HTTP response as a String.
 */
package com.rallerel.imgo.util;

public interface HttpConnectionCallback {
	public void execute(String response);
}
