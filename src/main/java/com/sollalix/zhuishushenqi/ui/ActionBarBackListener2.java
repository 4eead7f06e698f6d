package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/**
 * The back button of BaseActivity's action bar with a text and an icon: closes the screen.
 */
final class ActionBarBackListener2 implements View.OnClickListener {
	private final BaseActivity activity;

	ActionBarBackListener2(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
