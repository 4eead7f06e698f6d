/*
 * Pages through a fixed list of views passed in up front and never creates views itself.
 * instantiateItem adds the page's view to the container and returns that view as the page key.
 * isViewFromObject matches keys by identity, and destroyItem removes the same view from the
 * container.
 */
package com.rallerel.imgo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PlayerDownloadPagerAdapter extends PagerAdapter {

	private List<View> downloadViews;

	public PlayerDownloadPagerAdapter(List<View> downloadViews) {
		this.downloadViews = downloadViews;
	}

	@Override
	public int getCount() {
		return downloadViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page keys are the views themselves, so an identity comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = downloadViews == null || downloadViews.size() == 0 ? null
				: downloadViews.get(position);
		container.removeView(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(downloadViews.get(position));
		return downloadViews == null || downloadViews.size() == 0 ? null
				: downloadViews.get(position);
	}

}
