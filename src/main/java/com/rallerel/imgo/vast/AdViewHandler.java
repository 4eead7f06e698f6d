/*
 * Runs ad load results on the handler's thread: what 0 reports an error with arg1 as code and obj
 * as message, and what 1 tells the listener the ad is ready. Messages arriving after the view is
 * collected are dropped.
 */
package com.rallerel.imgo.vast;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AdViewHandler extends Handler
{
	private WeakReference<VastAdView> adViewRef;

	public AdViewHandler(VastAdView adView)
	{
		this.adViewRef = new WeakReference<VastAdView>(adView);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		final VastAdView adView = adViewRef.get();

		if(adView == null)
			return;

		switch (msg.what)
		{
		case 0: // Error
			adView.notifyError(msg.arg1, (String) msg.obj);
			break;

		case 1: // AdReady
			if(adView.adListener != null)
				adView.adListener.onAdReady();
			break;
		}
	}
}
