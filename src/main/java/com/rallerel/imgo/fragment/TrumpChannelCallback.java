/*
 * Applies channel banner responses to the fragment. Cached and fresh results both clear the root
 * background, store the entity and build the banner. A failure returns to the loading state only
 * when no banner adapter exists yet, so a failed refresh leaves the current banner showing.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.TrumpChannelEntity;

class TrumpChannelCallback extends ResponseCallback {
	final TrumpChannelFragment fragment;

	TrumpChannelCallback(TrumpChannelFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The entity must be non-null. It is stored even when its data is null, but the banner is
	 * built only when data exists.
	 */
	public void handleSuccess(TrumpChannelEntity entity) {
		this.fragment.rootLayout.setBackgroundResource(0);
		this.fragment.channelEntity = entity;
		if (entity.data != null) {
			this.fragment.loadingHelper.hide();
			this.fragment.loadingContainer.setVisibility(View.GONE);
			this.fragment.setupBanner(entity.data);
		}
	}

	/**
	 * Unlike handleSuccess, a null entity or null data leaves channelEntity unchanged.
	 */
	public void handleCache(TrumpChannelEntity entity) {
		this.fragment.rootLayout.setBackgroundResource(0);
		if ((entity != null)
				&& (entity.data != null)) {
			this.fragment.channelEntity = entity;
			this.fragment.loadingHelper.hide();
			this.fragment.loadingContainer.setVisibility(View.GONE);
			this.fragment.setupBanner(entity.data);
		}
	}

	@Override
	public void onCache(JsonEntity entity) {
		handleCache((TrumpChannelEntity) entity);
	}

	@Override
	public void onFailure(int errorCode, String errorMessage, Throwable throwable) {
		if (this.fragment.bannerAdapter == null) {
			this.fragment.channelEntity = null;
			this.fragment.loadingHelper.showLoading();
			this.fragment.loadingContainer.setVisibility(View.VISIBLE);
			this.fragment.rootLayout
					.setBackgroundResource(2131230734);
			this.fragment.backgroundImage.setImageDrawable(null);
		}
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		handleSuccess((TrumpChannelEntity) entity);
	}

	@Override
	public void onFinish() {

	}
}
