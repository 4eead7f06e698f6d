/*
 * Runs settings screen work through messages and holds the activity only weakly, so a pending
 * message does not keep the screen alive. Message 1 clears the cache. Message 10 shows the loading
 * dialog and logs out. Message 2 reconciles the stored push setting with the push SDK's state,
 * unless PushSwitchReceiver already did so.
 */
package com.rallerel.imgo.activity;

import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.ToastUtils;
import com.igexin.sdk.PushManager;

import java.lang.ref.WeakReference;

class SettingHandler extends Handler {
	
	private static final int MSG_CACHE_RESET = 1;
	
	private static final int MSG_CHECK_LOGIN_START = 10;
	
	private static final int MSG_CHECK_PUSH_STATUS = 2;

    private WeakReference<SettingActivity> activityRef;

    public SettingHandler(SettingActivity activity) {
        activityRef = new WeakReference<SettingActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SettingActivity activity = activityRef.get();
        // The message is dropped once the activity has been collected.
        if (activity == null) {
            return;
        }

        switch (msg.what) {
            case MSG_CACHE_RESET:
                activity.clearCache();
                break;
                
            case MSG_CHECK_PUSH_STATUS: {
                // Skipped when PushSwitchReceiver already set isRunning; setting isFirstLoad makes
                // that receiver ignore later broadcasts, so the two checks exclude each other.
                if (!activity.isRunning) {
                    activity.isFirstLoad = true;
                    boolean isPushTurnedOn = PushManager.getInstance()
                            .isPushTurnedOn(activity.getApplicationContext());
                    
                    // On a mismatch the failure toast is shown, and pushEnabled flips to match the
                    // SDK before it is persisted.
                    if (activity.pushEnabled != isPushTurnedOn) {
                        ToastUtils.showToast(R.string.toast_action_failed);
                        activity.pushEnabled = !activity.pushEnabled;
                        SettingActivity.setPushMsgEnabled(activity.pushEnabled);
                    }
                    
                    activity.refreshPushSwitch();
                    activity.dismissCurrentDialog();
                }

                break;
            }
            
            case MSG_CHECK_LOGIN_START:
            	activity.loadingDialog.show();
				activity.logout();
				break;
            default:
                break;
        }
    }
}
