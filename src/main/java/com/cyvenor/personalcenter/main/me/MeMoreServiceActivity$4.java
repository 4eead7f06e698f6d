/*
 * Treats cancelling the save dialog, such as with the back key, as discarding the edit: the dialog
 * closes and the activity leaves edit mode.
 */
package com.cyvenor.personalcenter.main.me;

import android.content.DialogInterface;

class MeMoreServiceActivity$4 implements DialogInterface.OnCancelListener {
    final MeMoreServiceActivity activity;

    MeMoreServiceActivity$4(final MeMoreServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        this.activity.cancel();
    }
}
