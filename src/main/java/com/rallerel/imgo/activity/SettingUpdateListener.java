/*
 * Update listener that records whether an update exists under the have_update preference and
 * refreshes the version text, without showing any dialog or toast.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class SettingUpdateListener implements UmengUpdateListener {
    final SettingActivity activity;

    SettingUpdateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int type, UpdateResponse response) {
        // Statuses 0 and 2 store true and status 1 stores false; any other status changes nothing
        // and skips the refresh.
        switch (type) {
            case 0: // has update
                SharedPreferenceHelper.putBoolean("have_update", true);
                activity.updateVersionText();
                break;
            case 1: // has no update
                SharedPreferenceHelper.putBoolean("have_update", false);
                activity.updateVersionText();
                break;
            case 2:
                SharedPreferenceHelper.putBoolean("have_update", true);
                activity.updateVersionText();
                break;
            default:
                break;
        }
    }

}
