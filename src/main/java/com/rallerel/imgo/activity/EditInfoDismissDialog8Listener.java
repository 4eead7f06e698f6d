package com.rallerel.imgo.activity;

import android.view.View;

/**
 * Click listener that passes the activity's handler and the code 8 to exitDialog.dismissDialog.
 */
class EditInfoDismissDialog8Listener implements View.OnClickListener {
	
	final EditInfoActivity activity;
	
	EditInfoDismissDialog8Listener(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitDialog.dismissDialog(activity.handler, 8);
	}
}
