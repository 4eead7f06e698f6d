/*
 * Click handler that opens the storage-device picker on SettingActivity, or shows the no-SD-card
 * hint toast when the activity has no storage devices.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.ToastUtils;

class ChoiceListClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ChoiceListClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // 弹出sdCard列表 dialog
        if (activity.storageDevices == null || activity.storageDevices.size() == 0) {
            ToastUtils.showToast(R.string.no_sd_card_hint);
        } else {
            activity.showStorageDialog(activity.storageDevices);
        }
    }
}
