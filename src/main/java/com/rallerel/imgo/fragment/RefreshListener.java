/*
 * Reloads the channel data through the fragment each time the refresh listener fires.
 */
package com.rallerel.imgo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final TrumpChannelFragment fragment;

	RefreshListener(TrumpChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.loadData();
	}
}
