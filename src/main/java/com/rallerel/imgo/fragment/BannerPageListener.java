package com.rallerel.imgo.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.rallerel.imgo.net.entity.TrumpChannelEntity;
import com.rallerel.imgo.util.StatsEvents;

import java.util.List;

/**
 * Keeps currentIndex, the checked dot and the blurred background in step with the selected page.
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {
	final TrumpChannelFragment fragment;
	final List<TrumpChannelEntity.TrumpChannelData> paramList;

	BannerPageListener(TrumpChannelFragment paramTrumpChannelFragment,
			List<TrumpChannelEntity.TrumpChannelData> paramList) {
		this.fragment = paramTrumpChannelFragment;
		this.paramList = paramList;
	}

	@Override
	public void onPageSelected(int position) {
		// Positions wrap over the list size: position 5 over 2 items is index 1.
		int i = position % this.paramList.size();
		this.fragment.currentIndex = i;
		((RadioButton) this.fragment.indicatorGroup.getChildAt(i))
				.setChecked(true);
		// Restarts the 500 ms delay so a fast swipe blurs only the page it lands on.
		this.fragment.handler.removeCallbacks(this.fragment.blurRunnable);
		this.fragment.handler.postDelayed(this.fragment.blurRunnable, 500L);
		StatsEvents.trackTrumpView(this.fragment.mActivity,
				this.paramList.size(), i + 1);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
