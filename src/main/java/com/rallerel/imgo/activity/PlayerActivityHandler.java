/*
 * Drives timed player work by message code and drops every message once the weakly held activity
 * is gone. Code 100 sends heartbeats every minute, 102 clears the retry state that the error
 * listener builds, 103 polls for the next-video tip, 104 cancels that polling and hides the tip,
 * and 105 loads a thumbnail.
 */
package com.rallerel.imgo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;

class PlayerActivityHandler extends Handler {
    private WeakReference<VideoPlayerActivity> activityRef;

    public PlayerActivityHandler(VideoPlayerActivity activity) {
        activityRef = new WeakReference<VideoPlayerActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        VideoPlayerActivity activity = activityRef.get();

        switch (msg.what) {
            case 100:
                if (activity.videoDetail != null) {
                    activity.sendHeartBeat();
                }
                // Re-posted even when videoDetail is null, so the 60-second loop keeps going while
                // the activity lives.
                sendEmptyMessageDelayed(100, 60000L);
                break;
            case 102:
                activity.retryCount = 0;
                activity.urlSuffix = "";
                break;
            case 103:
                // Shows the tip once playing content has under 10000 ms left. For example,
                // duration 600000 and position 592000 leave 8000. Otherwise it checks again in one
                // second.
                if (activity.player.isPlaying() && (activity.player.getDuration() - activity.player.getCurrentPosition()) < 10000 && !activity.adPlaying && !activity.isPlaybackBlocked())
                    activity.showNextVideoTip();
                else
                    sendEmptyMessageDelayed(103, 1000L);
                break;
            case 104:
                removeMessages(103);
                if (activity.toNextVideoTip.getVisibility() == View.VISIBLE) {
                    activity.toNextVideoTip.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_right_out));
                    activity.toNextVideoTip.setVisibility(View.INVISIBLE);
                }
                break;
            case 105:
                activity.thumbnailLoader.load(msg.arg1);
                break;
        }
    }
}
