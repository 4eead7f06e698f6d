package com.alnonia.videotracker.tracker;

import android.content.Context;

import com.alnonia.videotracker.metrics.PlaybackMetrics;
import com.alnonia.videotracker.model.PlaybackInfo;
import com.alnonia.videotracker.model.VideoInfo;
import com.alnonia.videotracker.playback.PlayLogic;

/**
 * LiveTracker is used to track a live playback.
 */
public class LiveTracker extends BaseTracker {

    /**
     * The stream id is always null, and the reporter is built with the "lvpl" kind.
     */
    public LiveTracker(String sessionId, String videoId, String userId, PlaybackInfo videoInfo,
            PlaybackMetrics metrics, Context context) {
        super(sessionId, null, videoId, userId, videoInfo, new PlayLogic(sessionId, null, videoId, userId, videoInfo,
                metrics, "lvpl", context), context);
    }

    /**
     * Finish a LiveTracker instance by signifying current playback finished and passing final VideoInfo for final report.
     **/
    public void endWithVideoInfo(Boolean successful, VideoInfo videoInfo) {
        // Has no effect once playback has started.
        super.prepareGeneralEnd(successful, videoInfo);
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void updateState(String currentState) {
        super.updateState(currentState);
    }
}
