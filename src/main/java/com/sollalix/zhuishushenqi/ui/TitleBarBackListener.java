package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/**
 * The back button of BaseActivity's title bar: closes the screen.
 */
final class TitleBarBackListener implements View.OnClickListener {
	private final BaseActivity activity;

	TitleBarBackListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
