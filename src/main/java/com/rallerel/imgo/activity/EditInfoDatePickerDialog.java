/*
 * Date picker dialog for the edit-info screen whose onStop is overridden with an empty body, so
 * the superclass stop handling never runs.
 */
package com.rallerel.imgo.activity;

import android.app.DatePickerDialog;
import android.content.Context;

class EditInfoDatePickerDialog extends DatePickerDialog {
	
	final EditInfoActivity activity;
	
	public EditInfoDatePickerDialog(EditInfoActivity activity, Context context,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		
		super(context, callBack, year, monthOfYear, dayOfMonth);
		
		this.activity = activity;
	}

	@Override
	public void onStop() {}
}
