/*
 * Forwards the player's buffering events to the two trackers held by LivePlayerActivity. Start
 * sets playTracker to "buffering" and sends "buffer_start" to mpdtTracker; end sets "playing" and
 * sends "buffer_end".
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.util.Logger;

class PlayerBufferListener implements ImgoPlayer.OnBufferListener {
    final LivePlayerActivity activity;
    
    PlayerBufferListener(final LivePlayerActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onStartBuffer() {
        Logger.logInfo("playerEvent", "===onStartBuffer ==");
        // Each tracker is checked on its own, so a null one does not stop the other from being
        // updated.
        if (activity.playTracker != null) {
            activity.playTracker.updateState("buffering");
            Logger.logInfo("devtrace", "==onStartBuffer===:BUFFERING===");
            // 更新缓冲状态
        }
        if (activity.mpdtTracker != null) {
            activity.mpdtTracker.onActChanged("buffer_start");
        }
    }
    
    
    @Override
    public void onEndBuffer() {
        Logger.logInfo("playerEvent", "===onEndBuffer ==");
        if (activity.playTracker != null) {
            activity.playTracker.updateState("playing");
            // 更新播放状态
            Logger.logInfo("devtrace", "=onEndBuffer===:PLAYING====");
        }
        if (activity.mpdtTracker != null) {
            activity.mpdtTracker.onActChanged("buffer_end");
        }
    }
    
    
    /**
     * Percentage updates are not forwarded to either tracker.
     */
    @Override
    public void onBufferUpdate(int percent) {
        
    }
}
