package com.rallerel.imgo.activity;

import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.view.CustomSlideSwitch;

class SwitchChangeListener implements CustomSlideSwitch.OnChangedListener {
    final SettingActivity activity;
    final int itemId;

    SwitchChangeListener(SettingActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void OnChanged(CustomSlideSwitch switchView, boolean checkState) {
        // itemId is the string resource id of the setting item's title
        if (itemId == 2131034212) {
            SharedPreferenceHelper.putBoolean("isRemind", checkState);
        } else if (itemId == 2131034219) {
            SharedPreferenceHelper.putBoolean("unwifi_download", checkState);
            AppConfig.unwifiDownloadEnabled = checkState;

            // Only turning the switch off pauses downloads; turning it on does not resume them.
            if (!checkState) {
                // When 'Non-WiFi download' is disabled, we have to pause any running tasks.
                DownloadManager.pauseAll();
            }
        }
    }
}
