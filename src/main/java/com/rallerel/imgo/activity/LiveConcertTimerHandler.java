/*
 * Runs a repeating timer for LiveConcertActivity: each message with what 1 calls
 * onCommentPanelHidden and posts the next one, while the weak reference stops the cycle once the
 * activity is collected.
 */
package com.rallerel.imgo.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LiveConcertTimerHandler extends Handler{

    private WeakReference<LiveConcertActivity> activityRef;
    
    public LiveConcertTimerHandler(LiveConcertActivity activity) {
        activityRef = new WeakReference<LiveConcertActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(activityRef==null||activityRef.get()==null){
            return;
        }
        LiveConcertActivity activity = activityRef.get();
        switch (msg.what) {
        case 1:
            activity.onCommentPanelHidden();
            // Re-posts itself after 30 * 1000 ms, which is 30 seconds.
            sendEmptyMessageDelayed(1, 30 * 1000);
            break;
        default:
            break;
        }

    }
}
