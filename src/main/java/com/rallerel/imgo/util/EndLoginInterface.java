/*
 * Single-method callback; implementers receive onEndOfActivity with no arguments.
 */
package com.rallerel.imgo.util;

public interface EndLoginInterface {
	public void onEndOfActivity();
}
