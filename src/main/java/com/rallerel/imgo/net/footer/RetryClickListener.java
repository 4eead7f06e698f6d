/*
 * Click listener that passes a footer click to the owning LoadingFooter's refresh listener, and
 * does nothing if none is set.
 */
package com.rallerel.imgo.net.footer;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
	final LoadingFooter owner;
	
	RetryClickListener(LoadingFooter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.refreshListener != null) {
			owner.refreshListener.onRefresh();
		}
	}
}
