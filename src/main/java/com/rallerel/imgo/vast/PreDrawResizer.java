/*
 * Before each draw, recomputes the ad container's size from the view's picture size with the same
 * rules as showOverlay, writing into the container's existing layout params.
 */
package com.rallerel.imgo.vast;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class PreDrawResizer implements ViewTreeObserver.OnPreDrawListener {
	
	final VastAdView adView;
	
	final int closeHeight;
	
	final RelativeLayout container;
	
	final int closeWidth;
	
	PreDrawResizer(VastAdView adView, int closeHeight, RelativeLayout container, int closeWidth)
	{
		this.adView = adView;
		this.closeHeight = closeHeight;
		this.container = container;
		this.closeWidth = closeWidth;
	}

	@Override
	public boolean onPreDraw() {

		int w, h;
		
		final int vw = adView.videoWidth != 0 ? adView.videoWidth : adView.getResources().getDisplayMetrics().widthPixels;

		w =  vw;
		// 最大高度为宽度的9/16
		final int maxHeight = (int) (w * 9.0 / 16);
		
		// Width 1080 gives maxHeight 607 and w 720; a 400x300 picture gives h 540, which fits with
		// a 60-pixel icon.
		w = (int) (w * 2.0 / 3);
		h = adView.picHeight * w / adView.picWidth;
		
		if(h + closeHeight > maxHeight)
		{
			h =  maxHeight - closeHeight;
			w = adView.picWidth * h / adView.picHeight;
		}
		
		container.getLayoutParams().width = w + closeWidth;
		container.getLayoutParams().height = h + closeHeight;

		// Returning true lets the draw proceed.
		return true;
	}
}
