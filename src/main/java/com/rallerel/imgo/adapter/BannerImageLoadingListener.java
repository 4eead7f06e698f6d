/*
 * Listener given to each banner image load. The first completed load that finds a listener set
 * reports to the adapter's OnFirstLoadListener and clears adapter.firstLoad, so the event fires
 * once.
 */
package com.rallerel.imgo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BannerImageLoadingListener extends SimpleImageLoadingListener {
	final BannerPagerAdapter adapter;

	BannerImageLoadingListener(BannerPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
		if (adapter.firstLoad && adapter.firstLoadListener != null) {
			adapter.firstLoadListener.onFirstLoaded();
			adapter.firstLoad = false;
		}
	}
}
