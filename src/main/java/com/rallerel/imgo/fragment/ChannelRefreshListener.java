/*
 * Retry or refresh on the loading footer calls loadChannels, which goes to the network only when
 * no in-memory list exists.
 */
package com.rallerel.imgo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ChannelRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ChannelFragment fragment;

	ChannelRefreshListener(ChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadChannels();
	}
}
