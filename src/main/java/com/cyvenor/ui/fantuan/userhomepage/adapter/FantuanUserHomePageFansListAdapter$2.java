/*
 * Forwards a click on a fan-list follow button to the adapter's onFollowClick callback, passing
 * the position and bean captured when the handler was built.
 */
package com.cyvenor.ui.fantuan.userhomepage.adapter;

import android.view.View;

import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanFansListResponse;

class FantuanUserHomePageFansListAdapter$2 implements View.OnClickListener {
	final FantuanUserHomePageFansListAdapter val$this;
	final FantuanFansListResponse.DataBean val$data;
	final int val$itemPosition;
	
	FantuanUserHomePageFansListAdapter$2(final FantuanUserHomePageFansListAdapter adapter, int itemPosition, FantuanFansListResponse.DataBean data) {
		this.val$this = adapter;
		this.val$itemPosition = itemPosition;
		this.val$data = data;
	}
	
	public void onClick(View view) {
		// The listener is read at click time, so one set after binding still gets the call; with
		// none set the click is ignored.
		if (this.val$this.listener != null) {
			this.val$this.listener.onFollowClick(this.val$itemPosition, this.val$data);
		}
		return;
	}
}
