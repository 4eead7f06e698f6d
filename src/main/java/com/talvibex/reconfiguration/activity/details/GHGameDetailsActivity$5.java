/*
 * Handles a dialog button that closes the dialog and then finishes the activity.
 */
package com.talvibex.reconfiguration.activity.details;

import android.view.View;

import com.talvibex.reconfiguration.dialog.GHCommonDialog;

/**
 * 退出
 */
class GHGameDetailsActivity$5 implements View.OnClickListener {
    final GHGameDetailsActivity activity;
    final GHCommonDialog dialog;

    GHGameDetailsActivity$5(GHGameDetailsActivity activity,
            GHCommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        // Dismiss runs before finish, and any exception is printed and swallowed, so a throwing
        // dismiss leaves the activity open.
        try {
            dialog.dismiss();
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
