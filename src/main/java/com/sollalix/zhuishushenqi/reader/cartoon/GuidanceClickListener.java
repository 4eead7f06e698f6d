package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;

/**
 * A tap takes the first-run guidance picture away.
 */
class GuidanceClickListener implements View.OnClickListener {
	private final CartoonReaderActivity activity;

	GuidanceClickListener(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rootView.removeView(v);
		activity.guidanceView = null;
	}
}