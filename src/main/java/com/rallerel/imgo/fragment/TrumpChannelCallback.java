package com.rallerel.imgo.fragment;

import android.view.View;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.TrumpChannelEntity;

/**
 * Applies channel data from cache or network, and on failure shows retry state only when no banner
 * was ever built.
 */
class TrumpChannelCallback extends ResponseCallback {
	final TrumpChannelFragment fragment;

	TrumpChannelCallback(TrumpChannelFragment paramTrumpChannelFragment) {
		this.fragment = paramTrumpChannelFragment;
	}

	public void handleSuccess(TrumpChannelEntity paramTrumpChannelEntity) {
		this.fragment.rootLayout.setBackgroundResource(0);
		// Stored even when data is null, unlike handleCache, which keeps the previous entity.
		this.fragment.channelEntity = paramTrumpChannelEntity;
		if (paramTrumpChannelEntity.data != null) {
			this.fragment.loadingHelper.hide();
			this.fragment.loadingContainer.setVisibility(View.GONE);
			this.fragment.setupBanner(paramTrumpChannelEntity.data);
		}
	}

	public void handleCache(TrumpChannelEntity paramTrumpChannelEntity) {
		this.fragment.rootLayout.setBackgroundResource(0);
		if ((paramTrumpChannelEntity != null)
				&& (paramTrumpChannelEntity.data != null)) {
			this.fragment.channelEntity = paramTrumpChannelEntity;
			this.fragment.loadingHelper.hide();
			this.fragment.loadingContainer.setVisibility(View.GONE);
			this.fragment.setupBanner(paramTrumpChannelEntity.data);
		}
	}

	@Override
	public void onCache(JsonEntity paramJsonEntity) {
		handleCache((TrumpChannelEntity) paramJsonEntity);
	}

	@Override
	public void onFailure(int paramInt, String paramString, Throwable paramThrowable) {
		// Once a banner exists, a failed refresh keeps the old content on screen.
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
	public void onSuccess(JsonEntity paramJsonEntity) {
		handleSuccess((TrumpChannelEntity) paramJsonEntity);
	}

	@Override
	public void onFinish() {

	}
}
