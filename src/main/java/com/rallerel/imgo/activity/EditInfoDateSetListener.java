package com.rallerel.imgo.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.rallerel.imgo.R;

/**
 * Turns the date chosen in the picker into year-month-day text with two-digit month and day, and
 * writes it into the birthday view.
 */
class EditInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final EditInfoActivity activity;
	
	EditInfoDateSetListener(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
						  int dayOfMonth) {
		/** monthOfYear starts from 0 */
		String monthString = (monthOfYear + 1) + "";
		String dayString = dayOfMonth + "";
		// Pads single digits, so monthOfYear 2 and dayOfMonth 7 become "03" and "07".
		if (monthOfYear + 1 < 10) {
			monthString = "0" + monthString;
		}
		if (dayOfMonth < 10) {
			dayString = "0" + dayString;
		}
		String dateString = year + "-" + monthString + "-" + dayString;
		// The view is looked up on each call, so the activity's layout must already contain
		// editinfo_brithday_value.
		TextView tvDate = (TextView) activity.findViewById(R.id.editinfo_brithday_value);
		tvDate.setText(dateString);
	}
}
