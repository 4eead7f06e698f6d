/*
 * Handles a tap on a banner page: taps inside the fragment's click debounce window are ignored,
 * and other taps record a click stat and pass the list item to the fragment's jump logic.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.entity.TrumpChannelEntity;
import com.rallerel.imgo.sensor.IntCallback;
import com.rallerel.imgo.util.StatsEvents;

import java.util.List;

class BannerItemClickListener implements IntCallback {
	final TrumpChannelFragment fragment;
	final List items;

	BannerItemClickListener(TrumpChannelFragment fragment,
			List items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void accept(int position) {
		if (!TrumpChannelFragment.isFastClick()) {
			// The position is reduced modulo the item count, so the list must not be empty. For
			// example, with 5 items, position 12 gives index 2, which is reported as 3.
			int index = position % this.items.size();
			StatsEvents.trackTrumpClick(this.fragment.mActivity,
					this.items.size(), index + 1);
			TrumpChannelEntity.TrumpChannelData data = (TrumpChannelEntity.TrumpChannelData) this.items
					.get(index);
			this.fragment.handleBannerJump(data);
		}
	}
}
