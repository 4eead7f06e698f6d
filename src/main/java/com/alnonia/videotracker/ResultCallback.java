/*
 * Callback interface that receives one string result through onResult.
 */
package com.alnonia.videotracker;

public interface ResultCallback {
	public void onResult(String result);
}
