/*
 * Page tap listener that passes its stored channel index to the adapter's pageListener, doing
 * nothing when no listener was given.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final int position;
	final BannerPagerAdapter adapter;

	ItemClickListener(BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		if (adapter.pageListener != null)
			adapter.pageListener.accept(position);
	}
}
