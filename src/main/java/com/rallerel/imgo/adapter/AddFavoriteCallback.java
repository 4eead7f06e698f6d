/*
 * Handles the reply to an add-favourite request from BannerPagerAdapter.toggleFavorite. onSuccess
 * casts the entity to EmptyEntity and passes it to handleResult; onFinish makes the button
 * clickable again, since toggleFavorite disabled it before sending.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.TrumpChannelEntity.TrumpChannelData;
import com.rallerel.imgo.util.ToastUtils;

class AddFavoriteCallback extends ResponseCallback {

	final BannerPagerAdapter adapter;
	final TrumpChannelData channel;
	final ImageView iconView;
	final View button;

	AddFavoriteCallback(BannerPagerAdapter adapter, TrumpChannelData channel,
			ImageView favImage, View button) {
		this.adapter = adapter;
		this.channel = channel;
		this.iconView = favImage;
		this.button = button;
	}

	public void handleResult(EmptyEntity result) {
		// Only err_code 200 counts as success; any other code leaves the channel flag, the icon
		// and the toast untouched.
		if (result.err_code == 200) {
			ToastUtils.showToast(R.string.submit_collection_success);
			// With the flag set to 1, the next tap makes toggleFavorite send a remove request
			// instead of another add.
			channel.isFavorite = 1;
			adapter.setLikedState(1, true, iconView);
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		button.setClickable(true);
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		handleResult((EmptyEntity) entity);
	}
}
