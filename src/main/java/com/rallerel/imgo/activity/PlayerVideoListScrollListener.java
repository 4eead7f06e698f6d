/*
 * Loads the next page of videos when the list is scrolled to its end, as long as no load is
 * running and autoAdvance is still on.
 */
package com.rallerel.imgo.activity;

import android.widget.AbsListView;

class PlayerVideoListScrollListener implements AbsListView.OnScrollListener {

	final PlayerVideoListActivity activity;

	PlayerVideoListScrollListener(PlayerVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first visible 10, 5 visible and 15 total gives 10 + 5 = 15, which triggers
		// loadPage.
		if (firstVisibleItem + visibleItemCount == totalItemCount && !activity.loading && activity.autoAdvance) {
			activity.loadPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
