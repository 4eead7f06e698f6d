/*
 * Reports player buffering to the activity's tracker and trackInfo. A buffer start marks the
 * tracker buffering and a buffer end marks it playing, and each event is also forwarded to
 * trackInfo as an act change.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.util.Logger;

class BufferStateListener implements ImgoPlayer.OnBufferListener {
    final LiveConcertActivity activity;

    BufferStateListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferUpdate(int updateTime) {
    }

    @Override
    public void onStartBuffer() {
        Logger.logInfo("player_dev", "==onStartBuffer=====");
        // PlayerPreparedListener sets needsRefresh after preparing. While it is true, this buffer
        // start is not reported, and it is cleared on every start so later ones are reported.
        if (activity.tracker != null && !activity.needsRefresh) {
            activity.tracker.updateState("buffering");
            Logger.logInfo("player_dev", "==onStartBuffer===:BUFFERING===");
        }
        activity.needsRefresh = false;
        if (activity.trackInfo != null) {
            activity.trackInfo.onActChanged("buffer_start");
        }
    }

    @Override
    public void onEndBuffer() {
        if (activity.tracker != null) {
            activity.tracker.updateState("playing");
            Logger.logInfo("player_dev", "=onEndBuffer===:PLAYING====");
        }
        if (activity.trackInfo != null) {
            activity.trackInfo.onActChanged("buffer_end");
        }
    }
}
