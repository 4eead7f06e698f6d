/*
 * Takes the date chosen in a date picker and formats it as a yyyy-MM-dd string. It stores that
 * string in the activity's birthday field and then calls updateBirthday.
 */
package com.cyvenor.personalcenter.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class MeProfileActivity$10 implements DatePickerDialog.OnDateSetListener {
    final /* synthetic */ MeProfileActivity this$0;

    MeProfileActivity$10(MeProfileActivity meProfileActivity) {
        this.this$0 = meProfileActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // MONTH is zero-based, so (2020, 0, 5) formats as 2020-01-05.
        Calendar instance = Calendar.getInstance();
        // Only the date fields are set. The time of day from getInstance stays in the Calendar,
        // but the pattern drops it.
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.MONTH, month);
        instance.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        this.this$0.birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(instance.getTime());
        this.this$0.updateBirthday();
    }
}
