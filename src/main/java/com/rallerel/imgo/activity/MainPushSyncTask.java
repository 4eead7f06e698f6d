/*
 * Makes the push service's state match the setting. It calls turnOnPush or turnOffPush only when
 * isPushMsgEnabled differs from the manager's current state; when they match, no call is made.
 */
package com.rallerel.imgo.activity;

import com.igexin.sdk.PushManager;

class MainPushSyncTask implements Runnable {
    final MainActivity activity;
    final PushManager manager;

    MainPushSyncTask(MainActivity activity, PushManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void run() {
        boolean enable = SettingActivity.isPushMsgEnabled();
        if (enable != manager.isPushTurnedOn(activity.getApplicationContext())) {
            if (enable) manager.turnOnPush(activity.getApplicationContext());
            else manager.turnOffPush(activity.getApplicationContext());
        }
    }
}
