/*
 * Sets MainActivity.isDialogShowing to true when the dialog appears, but only while the fragment's
 * activity is a MainActivity; any other host leaves the flag untouched.
 */
package com.cyvenor.ui.channel.selected;

import android.content.DialogInterface;

import com.rallerel.imgo.activity.MainActivity;

class SelectedFragment$6 implements DialogInterface.OnShowListener {
    final SelectedFragment fragment;

    SelectedFragment$6(SelectedFragment selectedFragment) {
        this.fragment = selectedFragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (this.fragment.getActivity() instanceof MainActivity) {
            MainActivity.isDialogShowing = true;
        }
    }
}
