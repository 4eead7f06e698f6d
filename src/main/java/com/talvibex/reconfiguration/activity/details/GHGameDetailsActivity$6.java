/*
 * Handles a dialog button that only closes the dialog it was built with and leaves the activity
 * open, unlike the handler that also finishes it.
 */
package com.talvibex.reconfiguration.activity.details;

import android.view.View;

import com.talvibex.reconfiguration.dialog.GHCommonDialog;

/**
 * 关闭Dialog
 */
class GHGameDetailsActivity$6 implements View.OnClickListener {
    final GHGameDetailsActivity activity;
    final GHCommonDialog dialog;

    GHGameDetailsActivity$6(GHGameDetailsActivity activity,
            GHCommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        dialog.dismiss();
    }
}
