/*
 * Receives image load results for a VastAdView through a weak reference, so a pending load does
 * not keep the view alive. A failure posts message 0 with the loader's error text. A success
 * stores the bitmap and its size, marks it loaded and posts message 1; a null bitmap posts an
 * error instead.
 */
package com.rallerel.imgo.vast;

import android.graphics.Bitmap;
import android.os.Message;

import java.lang.ref.WeakReference;

class AdImageCallback implements BootAdCallback
{
	private WeakReference<VastAdView> adViewRef;

	public AdImageCallback(VastAdView adView)
	{
		this.adViewRef = new WeakReference<>(adView);
	}

	@Override
	public void onLoadFailed() {
		final VastAdView adView = adViewRef.get();
		if (adView != null) {
			Message.obtain(adView.handler, 0, 0, 0, adView.imageLoader.getErrorMessage()).sendToTarget();
		}
	}

	@Override
	public void onLoadSucceeded(Bitmap bitmap, String location) {
		final VastAdView adView = adViewRef.get();
		if (adView != null) {
			adView.picBitmap = bitmap;
			if (adView.picBitmap != null) {
				adView.picWidth = adView.picBitmap.getWidth();
				adView.picHeight = adView.picBitmap.getHeight();
				adView.picLoaded = true;

				Message.obtain(adView.handler, 1).sendToTarget();
			} else {
				Message.obtain(adView.handler, 0, 0, 0, "decode file failed").sendToTarget();
			}
		}
	}

}
