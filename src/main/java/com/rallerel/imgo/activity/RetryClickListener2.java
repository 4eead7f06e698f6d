package com.rallerel.imgo.activity;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
	
	final VideoAuthCallback parent;
	
	RetryClickListener2(VideoAuthCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View vView) {
		// Hides the error layout first, then fetches the video info again with the same index and
		// needRetry.
		parent.activity.errorLayout.setVisibility(View.GONE);
		parent.activity.updateVideoInfo(parent.index, parent.needRetry);
	}

}
