/*
 * Any filter or sort change restarts the list at page 1 with more pages allowed again and requests
 * it without a footer.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.view.FilterIndicatorView;

class FilterChangedListener implements FilterIndicatorView.OnFilterChangedListener {

	final ChannelListFragment fragment;

	FilterChangedListener(ChannelListFragment channellist) {
		fragment = channellist;
	}

	@Override
	public void onFilterChanged(FilterIndicatorView sender, int newIndex) {
		fragment.pageCount = 1;
		fragment.canLoadMore = true;
		fragment.loadData(null);
	}
}
