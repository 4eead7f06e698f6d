/*
 * Closes the more-apps screen when the attached view is clicked.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class MoreAppCloseListener implements View.OnClickListener {
	
	final MoreAppActivity activity;
	
	MoreAppCloseListener(MoreAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
