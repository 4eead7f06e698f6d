/*
 * Listener for an update check the user started, reached through the SettingItemClickListener that
 * registered it. It shows the update dialog when an update exists, shows a toast when the app is
 * already up to date or the check times out, stores have_update and refreshes the version text.
 * Finally it frees the check.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {

    final SettingItemClickListener parent;

    UpdateResponseListener(SettingItemClickListener settingItemClickListener) {
        parent = settingItemClickListener;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(parent.activity, updateInfo);
                SharedPreferenceHelper.putBoolean("have_update", true);
                parent.activity.updateVersionText();
                break;
            case 1: // has no update
                ToastUtils.showToast(R.string.toast_already_latest_version);
                SharedPreferenceHelper.putBoolean("have_update", false);
                parent.activity.updateVersionText();
                break;
            case 2:
                UmengUpdateAgent.showUpdateDialog(parent.activity, updateInfo);
                SharedPreferenceHelper.putBoolean("have_update", true);
                parent.activity.updateVersionText();
                break;
            case 3: // time out
                ToastUtils.showToast(R.string.update_time_out);
                break;
            default:
                break;
        }
        // This runs after every status, including timeout and unknown ones, so a new check can
        // start; without it every later tap would only show the updating toast.
        parent.activity.isBusy = false;
    }
}
