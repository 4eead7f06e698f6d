package com.rallerel.imgo.global;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.LoadingImageEntity;
import com.rallerel.imgo.net.entity.LoadingImageEntity.LoadingAds;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Applies a loading-image response to ImgoApplication's static fields: the pull-down ad URL, and a
 * map from each channel id to its loading image, with each image preloaded. Errors leave both
 * fields unchanged.
 */
final class LoadingImageCallback extends ResponseCallback {

	@Override
	public void onError(int statusCode, String response) {
		// Do nothing if something happens.
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		applyLoadingImage((LoadingImageEntity) entity);
	}

	public void applyLoadingImage(LoadingImageEntity loadingImage) {
		if (loadingImage == null || loadingImage.data == null)
			return;

		if (loadingImage.data.pullAds != null) {
			ImgoApplication.pullAdsImgUrl = loadingImage.data.pullAds.imgUrl;
		}
		if (loadingImage.data.loadingAds != null) {
			List<LoadingAds> loadingAds = loadingImage.data.loadingAds;
			// A fresh map replaces the old one, so ids missing from this response are dropped. For
			// example, cids "1,2" adds keys "1" and "2" with the same URL, and a later ad sharing
			// a cid overwrites the earlier one.
			ImgoApplication.cidImageUrls = new HashMap<String, String>();
			for (LoadingAds ads : loadingAds) {
				String[] cids = ads.cids != null ? ads.cids.split(",") : null;
				if (cids != null) {
					for (String cid : cids) {
						ImgoApplication.cidImageUrls.put(cid, ads.imgUrl);
					}
					ImageLoaderHelper.preloadImage(R.drawable.loading,
							ads.imgUrl, null);
				}
			}
		}
	}
}
