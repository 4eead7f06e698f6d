/*
 * Favourite-button listener for a banner page. Each tap looks up the channel by its stored index
 * and hands it to BannerPagerAdapter.toggleFavorite.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.ImageView;

class FavoriteClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;
	final ImageView favImageView;
	final int position;

	FavoriteClickListener(BannerPagerAdapter adapter, ImageView favImage,
			int position) {
		this.adapter = adapter;
		this.favImageView = favImage;
		this.position = position;
	}

	@Override
    public void onClick(View v) {
		// The favourite image serves both as the button to disable and as the icon to update.
		adapter.toggleFavorite(favImageView,
				adapter.channels.get(position),
				favImageView);
	}
}
