/*
 * Listener for the share bottom dialog: closing finishes the host activity unless that activity is
 * MainActivity, and dismissing closes the dialog this listener was built with.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.rallerel.imgo.activity.MainActivity;
import com.cyvenor.ui.fantuan.share.FantuanShareBottomDialog;

class FantuanUserHomepageFragment$13 implements FantuanShareBottomDialog.ShareBottomListener {
    final FantuanUserHomepageFragment fragment;
    /**
     * The dialog instance that onDismiss closes, supplied at construction.
     */
    final FantuanShareBottomDialog val$shareBottomDialog;

    FantuanUserHomepageFragment$13(final FantuanUserHomepageFragment fragment, final FantuanShareBottomDialog val$shareBottomDialog) {
        this.fragment = fragment;
        this.val$shareBottomDialog = val$shareBottomDialog;
    }

    @Override
    public void onClose() {
        // When MainActivity hosts the fragment, closing leaves the activity running; any other
        // host activity is finished.
        if (!(this.fragment.getActivity() instanceof MainActivity)) {
            this.fragment.getActivity().finish();
        }
    }

    @Override
    public void onDismiss() {
        this.val$shareBottomDialog.dismiss();
    }
}
