/*
 * Resets the About screen's tap counter whenever a message with what 0 arrives, and holds the
 * activity only weakly so that a pending message cannot keep a finished activity alive.
 */
package com.rallerel.imgo.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AboutHandler extends Handler {

    WeakReference<AboutActivity> activityRef;

    public AboutHandler(AboutActivity activity) {
        activityRef = new WeakReference<AboutActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Drops the message once the activity has been collected.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        switch (msg.what) {
        case 0:
            activityRef.get().tapCount = 0;
            break;

        default:
            break;
        }
    }

}
