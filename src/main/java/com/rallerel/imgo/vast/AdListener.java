/*
 * Receives VastAdView events: ad ready, error with code and message, closed.
 */
package com.rallerel.imgo.vast;

public interface AdListener
{
	
	void onAdReady();

	void onAdError(int code, String message);
	
	void onAdClosed();

}
