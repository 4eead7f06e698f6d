/*
 * Settings-button handler for the non-Wi-Fi warning dialog that DownloadCachingFragment builds: it
 * starts SettingActivity from the fragment's activity, then dismisses the dialog.
 */
package com.rallerel.imgo.fragment;

import android.content.Intent;
import android.view.View;

import com.rallerel.imgo.activity.SettingActivity;
import com.rallerel.imgo.view.CommonAlertDialog;

class DialogSettingsListener implements View.OnClickListener {
    final DownloadCachingFragment fragment;
    final CommonAlertDialog dialog;

    DialogSettingsListener(DownloadCachingFragment fragment, CommonAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
        dialog.dismiss();
    }
}
