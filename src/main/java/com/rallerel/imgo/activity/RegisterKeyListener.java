/*
 * Hides the email suggestion list when back or enter is pressed in the attached view, and returns
 * false so the key still gets its normal handling.
 */
package com.rallerel.imgo.activity;

import android.view.KeyEvent;
import android.view.View;

class RegisterKeyListener implements View.OnKeyListener {

	final RegisterActivity activity;
	
	RegisterKeyListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER) {
			activity.emailSuffixList.setVisibility(View.GONE);
		}
		return false;
	}
	
}
