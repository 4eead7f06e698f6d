/*
 * Keeps the fragment in step with the visible banner page. It stores the list index as
 * currentIndex, which the share dialog and the blur read, checks the matching indicator dot, and
 * records a one-based view stat.
 */
package com.rallerel.imgo.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.rallerel.imgo.net.entity.TrumpChannelEntity;
import com.rallerel.imgo.util.StatsEvents;

import java.util.List;

class BannerPageListener implements ViewPager.OnPageChangeListener {
	final TrumpChannelFragment fragment;
	final List<TrumpChannelEntity.TrumpChannelData> items;

	BannerPageListener(TrumpChannelFragment fragment,
			List<TrumpChannelEntity.TrumpChannelData> items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void onPageSelected(int position) {
		int index = position % this.items.size();
		this.fragment.currentIndex = index;
		((RadioButton) this.fragment.indicatorGroup.getChildAt(index))
				.setChecked(true);
		// Any pending blur is removed before a new one is posted, so rapid swipes produce a single
		// blur 500 ms after the last page change.
		this.fragment.handler.removeCallbacks(this.fragment.blurRunnable);
		this.fragment.handler.postDelayed(this.fragment.blurRunnable, 500L);
		StatsEvents.trackTrumpView(this.fragment.mActivity,
				this.items.size(), index + 1);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
