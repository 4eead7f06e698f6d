/*
 * OK-button handler of the clear-history dialog: clears the stored search history through the
 * activity, hides the clear-history view, then dismisses the dialog.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class ConfirmClearClickListener implements View.OnClickListener {

    final CommonAlertDialog dialog;
    final ClearHistoryClickListener outer;

    ConfirmClearClickListener(ClearHistoryClickListener outer, CommonAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The activity is reached through the outer ClearHistoryClickListener's field.
        outer.activity.clearSearchHistory();
        outer.activity.clearHistoryView.setVisibility(View.GONE);
        dialog.dismiss();
    }

}
