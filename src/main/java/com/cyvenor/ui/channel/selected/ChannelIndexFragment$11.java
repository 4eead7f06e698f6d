/*
 * Item animator that, each time an item animation finishes, waits one second and then clears the
 * fragment's RecyclerView item animator, unless by then the fragment is destroyed or recycled or
 * the list view is null.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

class ChannelIndexFragment$11 extends DefaultItemAnimator {
	final ChannelIndexFragment fragment;

	ChannelIndexFragment$11(final ChannelIndexFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onAnimationFinished(@NonNull final RecyclerView.ViewHolder view_holder) {
		fragment.post(new Runnable() {
			@Override
			public void run() {
				if (!fragment.isDestroyed && !fragment.isRecycled() && fragment.rvIndex != null) {
					fragment.rvIndex.setItemAnimator(null);
				}
			}
		}, 1000);
	}
}
