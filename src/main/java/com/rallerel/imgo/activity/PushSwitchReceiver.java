/*
 * Receives push state broadcasts for the settings screen. Only action 10007 is handled. It
 * compares the stored push setting with the push SDK's actual state, and on a mismatch shows a
 * failure toast and adopts the actual state. It then refreshes the switch and closes the current
 * dialog.
 */
package com.rallerel.imgo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ToastUtils;
import com.igexin.sdk.PushManager;

class PushSwitchReceiver extends BroadcastReceiver {

    final SettingActivity activity;

    PushSwitchReceiver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Logger.logDebug("PushSwitchReceiver","onReceive() action=" + bundle.getInt("action"));
        
        switch (bundle.getInt("action")) {
            
            case 10007:
                    Logger.logInfo("PushMessageReceiver","PushSwitchReceiver true");
                    // Runs only while SettingHandler's push check has not yet set isFirstLoad;
                    // setting isRunning then makes that check skip, so only one of the two applies
                    // the result.
                    if (!activity.isFirstLoad) {
                        activity.isRunning = true;
                        boolean isPushTurnedOn = PushManager.getInstance().isPushTurnedOn(activity);
                        // On a mismatch pushEnabled flips, which makes it equal to the SDK's state
                        // before it is persisted.
                        if (activity.pushEnabled != isPushTurnedOn) {
                            ToastUtils.showToast(R.string.toast_action_failed);
                            activity.pushEnabled = !activity.pushEnabled;
                            SettingActivity.setPushMsgEnabled(activity.pushEnabled);
                        }
                        activity.refreshPushSwitch();
                        activity.dismissCurrentDialog();
                    }
            	break;
            default:
                break;
        }
    }
}
