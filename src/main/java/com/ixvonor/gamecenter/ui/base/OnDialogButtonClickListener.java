package com.ixvonor.gamecenter.ui.base;

import android.support.v4.app.DialogFragment;

/**
 * The two buttons of a game-centre dialog.
 */
public interface OnDialogButtonClickListener {

    void onPositiveClicked(DialogFragment dialog);

    void onNegativeClicked(DialogFragment dialog);
}
