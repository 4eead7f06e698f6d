/*
 * Receives the result of an update check and acts on the status code. Codes 0 and 2 show the
 * update dialog and set the "have_update" preference, code 1 clears it, and any other code changes
 * nothing. The activity is held through a weak reference, so a pending check does not keep it
 * alive.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;

import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.lang.ref.WeakReference;

class ActivityUpdateListener implements UmengUpdateListener{
    private WeakReference<Activity> activityRef;

    public ActivityUpdateListener(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onUpdateReturned(int statusCode, UpdateResponse updateInfo) {
        switch (statusCode) {
            case 0:
            case 2:
                // If the activity has already been collected, neither the dialog nor the flag is
                // written, and the stored flag keeps its old value.
                if (this.activityRef.get() != null) {
                    UmengUpdateAgent.showUpdateDialog(this.activityRef.get(), updateInfo);
                    //更新UI提示
                    SharedPreferenceHelper.putBoolean("have_update", true);
                }
                break;
            case 1:
                SharedPreferenceHelper.putBoolean("have_update", false);
                break;
        }
    }
}
