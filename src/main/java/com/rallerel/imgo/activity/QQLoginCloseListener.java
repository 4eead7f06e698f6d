/*
 * Closes the QQ login screen when the attached view is clicked.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class QQLoginCloseListener implements View.OnClickListener {

	final QQLoginActivity activity;

	QQLoginCloseListener(QQLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
