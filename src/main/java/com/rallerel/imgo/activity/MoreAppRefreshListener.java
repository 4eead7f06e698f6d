/*
 * Starts a link reload on swipe-to-refresh unless the activity's loading flag shows a request is
 * still running; pulls during a load are dropped.
 */
package com.rallerel.imgo.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MoreAppRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	final MoreAppActivity activity;
	
	MoreAppRefreshListener(MoreAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (!activity.loading) {
			activity.loadLinks();
		}
	}

}
