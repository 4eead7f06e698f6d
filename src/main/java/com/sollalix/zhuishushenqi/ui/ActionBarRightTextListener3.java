package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/**
 * The right text of BaseActivity's action bar with a text button: runs the screen's action.
 */
final class ActionBarRightTextListener3 implements View.OnClickListener {
	private final BaseActivity activity;
	private final BaseActivity.ActionCallback callback;

	ActionBarRightTextListener3(BaseActivity activity, BaseActivity.ActionCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		this.callback.onAction();
	}
}
