/*
 * On dismissal clears MainActivity.isDialogShowing when the host is a MainActivity, then sends
 * message 9 to the fragment whatever the host is, even when getActivity returns null.
 */
package com.cyvenor.ui.channel.selected;

import android.content.DialogInterface;

import com.rallerel.imgo.activity.MainActivity;

class SelectedFragment$7 implements DialogInterface.OnDismissListener {
    final SelectedFragment fragment;

    SelectedFragment$7(SelectedFragment selectedFragment) {
        this.fragment = selectedFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.fragment.getActivity() instanceof MainActivity) {
            MainActivity.isDialogShowing = false;
        }
        this.fragment.sendMessage(9);
    }
}
