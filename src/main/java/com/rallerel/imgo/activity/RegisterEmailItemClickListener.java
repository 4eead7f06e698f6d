/*
 * Fills the username field with the tapped email suggestion, puts the cursor at its end and hides
 * the suggestion list.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.AdapterView;

class RegisterEmailItemClickListener implements AdapterView.OnItemClickListener {

	final RegisterActivity activity;

	RegisterEmailItemClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.usernameEdit.setText("" + activity.emailSuffixList.getAdapter().getItem(position));
		// Placing the cursor after the last character lets typing continue after the full address.
		activity.usernameEdit.setSelection(activity.usernameEdit.getText().length());
		activity.emailSuffixList.setVisibility(View.GONE);
	}
	
}
