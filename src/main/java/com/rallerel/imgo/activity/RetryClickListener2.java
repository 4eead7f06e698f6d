/*
 * Refresh button shown after an auth request failure. It hides the error view and reloads the
 * video with the original callback's index and needRetry flag.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
	
	final VideoAuthCallback parent;
	
	RetryClickListener2(VideoAuthCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View vView) {
		parent.activity.errorView.setVisibility(View.GONE);
		parent.activity.loadVideo(parent.index, parent.needRetry);
	}

}
