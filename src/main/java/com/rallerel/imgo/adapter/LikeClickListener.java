/*
 * Like-button listener for a banner page that sends a like for the channel at its stored index.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LikeClickListener implements View.OnClickListener {
	final ImageView likeImage;
	final int position;
	final TextView likeText;
	final TextView likeCount;
	final BannerPagerAdapter adapter;

	LikeClickListener(BannerPagerAdapter adapter, ImageView likeImage, int position, 
			TextView likeText, TextView likeCount) {
		this.adapter = adapter;
		this.likeImage = likeImage;
		this.position = position;
		this.likeText = likeText;
		this.likeCount = likeCount;
	}

	@Override
    public void onClick(View v) {
		// support selects likeImage straight away, so once a like has been sent, further taps send
		// nothing. The videoId is read from the channel at click time.
		if (!likeImage.isSelected()) {
			adapter.support("1", adapter.channels.get(position).videoId, position, 
					likeImage, likeText, likeCount);
		}
	}
}
