package com.rallerel.imgo.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Static Handler to avoid Leaking Handler
 */
class WeakActivityHandler extends Handler {

    /**
     * A weak reference lets queued messages skip handling once the activity has been collected
     * instead of keeping it alive.
     */
    private WeakReference<LivePerfectHolidayActivity> activityRef;

    public WeakActivityHandler(LivePerfectHolidayActivity activity) {
        this.activityRef = new WeakReference<LivePerfectHolidayActivity>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages that arrive after the activity is gone are dropped.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        LivePerfectHolidayActivity activity = activityRef.get();
        // what 2 applies a video change; what 3 shows the user's votes given in arg1 (the page's JS
        // getVotesNum). Other values are ignored.
        switch (message.what) {
            case 2:
                if (activity != null) {
                    activity.changeVideoSource();
                }
                break;

            case 3:
                if (activity != null) {
                    activity.refreshVotes(message.arg1);
                }
                break;
            default:
                break;
        }
    }

}
