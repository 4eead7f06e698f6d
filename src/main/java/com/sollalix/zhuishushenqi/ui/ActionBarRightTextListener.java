package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/**
 * The right text of BaseActivity's action bar with a text and an icon: runs the screen's action.
 */
final class ActionBarRightTextListener implements View.OnClickListener {
	private final BaseActivity activity;
	private final BaseActivity.ActionBarClickCallback callback;

	ActionBarRightTextListener(BaseActivity activity, BaseActivity.ActionBarClickCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		this.callback.onAction();
	}
}
