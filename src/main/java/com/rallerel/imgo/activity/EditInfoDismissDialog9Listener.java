package com.rallerel.imgo.activity;

import android.view.View;

/**
 * Click listener that passes the activity's handler and the code 9 to exitDialog.dismissDialog.
 */
class EditInfoDismissDialog9Listener implements View.OnClickListener {
	
	final EditInfoActivity activity;
	
	EditInfoDismissDialog9Listener(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitDialog.dismissDialog(activity.handler, 9);
	}
}
