/*
 * Handles shake screen messages. Code 10, sent by ShakeTvListener after a shake, stops the
 * vibration and opens ShakeRedPackageActivity. Code 11 registers the shake detector again.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ShakeTvHandler extends Handler {

    final ShakeTvActivity activity;

    ShakeTvHandler(ShakeTvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

        case 10:
            activity.vibrator.cancel();
            activity.startActivity(new Intent(activity, ShakeRedPackageActivity.class));
            break;

        case 11:
            // A null detector is left alone.
            boolean flag = activity.shakeDetector != null;
            if (flag) {
                activity.shakeDetector.register();
            }
            break;

        default:
            break;
        }
    }
}
