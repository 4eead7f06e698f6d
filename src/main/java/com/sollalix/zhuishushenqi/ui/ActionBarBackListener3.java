package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/**
 * The back button of BaseActivity's action bar with a text button: closes the screen.
 */
final class ActionBarBackListener3 implements View.OnClickListener {
	private final BaseActivity activity;

	ActionBarBackListener3(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
