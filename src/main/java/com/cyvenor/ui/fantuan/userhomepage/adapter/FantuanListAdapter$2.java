/*
 * Forwards a click on a followed-list row to the adapter's onItemClick callback, passing the
 * position and bean captured when the handler was built.
 */
package com.cyvenor.ui.fantuan.userhomepage.adapter;

import android.view.View;

import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanListResponse;

class FantuanListAdapter$2 implements View.OnClickListener {
	final FantuanListAdapter val$this;
	final FantuanListResponse.DataBean.ListBean val$data;
	final int val$itemPosition;
	
	FantuanListAdapter$2(final FantuanListAdapter adapter, int itemPosition, FantuanListResponse.DataBean.ListBean data) {
		this.val$this = adapter;
		this.val$itemPosition = itemPosition;
		this.val$data = data;
	}
	
	public void onClick(View view) {
		// The listener is read at click time, so one set after binding still gets the call; with
		// none set the click is ignored.
		if (this.val$this.listener != null) {
			this.val$this.listener.onItemClick(this.val$itemPosition, this.val$data);
		}
		return;
	}
}
