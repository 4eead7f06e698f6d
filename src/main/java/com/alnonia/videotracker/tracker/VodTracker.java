package com.alnonia.videotracker.tracker;

import android.content.Context;

import com.alnonia.videotracker.metrics.RateMetrics;
import com.alnonia.videotracker.model.PlaybackInfo;
import com.alnonia.videotracker.model.ProgressInfo;
import com.alnonia.videotracker.playback.PlayLogic;

/**
 * VodTracker is used to track a vod playback.
 */
public class VodTracker extends BaseTracker {

    /**
     * The stream id is always null, and the reporter is built with the "vopl" kind and
     * RateMetrics.
     */
    public VodTracker(String sessionId, String videoId, String userId, PlaybackInfo videoInfo, RateMetrics metrics,
            Context context) {
        super(sessionId, null, videoId, userId, videoInfo, new PlayLogic(sessionId, null, videoId, userId, videoInfo,
                metrics, "vopl", context), context);
    }

    /**
     * Finish a VodTracker instance by signifying current playback finished and passing final ProgressInfo for final
     * report.
     **/
    public void endWithProgress(Boolean successful, ProgressInfo progressInfo) {
        // Has no effect once playback has started.
        super.prepareGeneralEnd(successful, progressInfo);
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void updateState(String currentState) {
        super.updateState(currentState);
    }

}
