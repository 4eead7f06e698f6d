/*
 * Closes the CommonAlertDialog it was built with when clicked, leaving the activity and its
 * playback state as they are.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DismissDialogListener implements View.OnClickListener {
    final LivePerfectHolidayActivity activity;
    
    final CommonAlertDialog dialog;
    
    
    DismissDialogListener(LivePerfectHolidayActivity act, CommonAlertDialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
            dialog.dismiss();
    }

}
