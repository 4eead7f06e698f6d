/*
 * Handles the decline button of the sync prompt built in UserCenterFragment2.checkLocalSync: local
 * records stay unsynced, the prompt is turned off and recent history is reloaded.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.view.CommonAlertDialog;

class SyncCancelClickListener implements View.OnClickListener {
    final UserCenterFragment2 fragment;
    final CommonAlertDialog dialog;

    SyncCancelClickListener(UserCenterFragment2 fragment, CommonAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With the flag false, onResume and the login result handling no longer call
        // checkLocalSync.
        SharedPreferenceHelper.putBoolean("changeUserUI", false);
        fragment.loadRecentPlayHistory();
        dialog.dismiss();
    }
}
