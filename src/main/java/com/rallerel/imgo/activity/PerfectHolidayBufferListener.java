/*
 * Reports buffer start and buffer end from the player to the activity's tracker session and play
 * tracker, logging each step; a start also clears playerPrepared so that later buffering is
 * tracked.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.widget.ImgoPlayer.OnBufferListener;
import com.rallerel.imgo.util.Logger;

class PerfectHolidayBufferListener implements OnBufferListener {
    final LivePerfectHolidayActivity activity;

    @Override
    public void onBufferUpdate(int arg0) {
    }

    @Override
    public void onEndBuffer() {
        //缓冲结束
        if (activity.trackerSession != null) {
            String state = "zhangsan";
            activity.trackerSession.updateState("playing");
            Logger.logInfo(state, "=onEndBuffer===:PLAYING====");
        }
        if (activity.playTracker != null) {
            activity.playTracker.onActChanged("buffer_end");
        }
    }

    @Override
    public void onStartBuffer() {
        //开始缓冲
        String state = "zhangsan";
        Logger.logInfo(state, "==onStartBuffer=====");
        // The buffering state is sent only while playerPrepared is false, so a buffer that starts
        // right after onPrepared sets it true is not reported; the flag is then cleared, so the
        // next one is reported.
        if (activity.trackerSession != null && !activity.playerPrepared) {
            activity.trackerSession.updateState("buffering");
            Logger.logInfo(state, "==onStartBuffer===:BUFFERING===");
        }
        activity.playerPrepared = false;
        if (activity.playTracker != null) {
            activity.playTracker.onActChanged("buffer_start");
        }
    }

    PerfectHolidayBufferListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
