/*
 * Delayed retry that asks the fragment's refresh layout to auto-refresh, if the layout still
 * exists when it runs.
 */
package com.cyvenor.ui.channel.selected;

class ChannelIndexFragment$14$1 implements Runnable {
	final ChannelIndexFragment$14 outer;

	ChannelIndexFragment$14$1(final ChannelIndexFragment$14 channelIndexFragment$14) {
		super();
		outer = channelIndexFragment$14;
	}

	@Override
	public void run() {
		if (outer.fragment.mChannelRefreshLayout != null) {
			outer.fragment.mChannelRefreshLayout.autoRefresh();
		}

	}
}
