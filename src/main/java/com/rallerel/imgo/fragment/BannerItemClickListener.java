package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.entity.TrumpChannelEntity;
import com.rallerel.imgo.sensor.IntCallback;
import com.rallerel.imgo.util.StatsEvents;

import java.util.List;

/**
 * Handles a banner tap by wrapping the position into the item list, recording it and jumping.
 */
class BannerItemClickListener implements IntCallback {
	final TrumpChannelFragment fragment;
	final List items;

	BannerItemClickListener(TrumpChannelFragment paramTrumpChannelFragment,
			List paramList) {
		this.fragment = paramTrumpChannelFragment;
		this.items = paramList;
	}

	@Override
	public void accept(int paramInt) {
		if (!TrumpChannelFragment.isFastClick()) {
			// Positions may exceed the list size, so they are wrapped: position 7 over 3 items is
			// index 1, reported as 2 of 3.
			int i = paramInt % this.items.size();
			StatsEvents.trackTrumpClick(this.fragment.mActivity,
					this.items.size(), i + 1);
			TrumpChannelEntity.TrumpChannelData localTrumpChannelData = (TrumpChannelEntity.TrumpChannelData) this.items
					.get(i);
			this.fragment.handleBannerJump(localTrumpChannelData);
		}
	}
}
