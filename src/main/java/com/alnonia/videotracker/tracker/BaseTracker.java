package com.alnonia.videotracker.tracker;

import android.content.Context;

import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.log.TextTracer;
import com.alnonia.videotracker.model.MetaInfo;
import com.alnonia.videotracker.model.PlaybackInfo;
import com.alnonia.videotracker.net.SDKErrorReporter;
import com.alnonia.videotracker.playback.PlayLogic;

/**
 * Base class of different types of trackers. It forwards playback state changes to a PlayLogic reporter and reports
 * failures to SDKErrorReporter. Users of the SDK should use LiveTracker and VodTracker instead of this class.
 */
public class BaseTracker {
    private String sessionId = null;
    private String streamId = null;
    private String videoId = null;
    private String userId = null;
    private Boolean ended = false;
    protected PlayLogic reporter = null;
    private Context context = null;

    /**
     * reporter: PlayLogic object, to track and report playback progresses
     **/
    public BaseTracker(String sessionId, String streamId, String videoId, String userId, PlaybackInfo videoInfo,
            PlayLogic reporter, Context context) {
        // A null videoInfo is only logged; construction still goes on.
        try {
            if (videoInfo == null) {
                TextTracer.error("Error", "Parameter videoInfo should not be null.");
            }
            this.sessionId = sessionId;
            this.streamId = streamId;
            this.videoId = videoId;
            this.userId = userId;
            this.reporter = reporter;
            this.context = context;
        } catch (Exception ex) {
            SDKErrorReporter.getInstance().report(ex.getMessage());
        }
    }

    /**
     * Functional description : detect player startup, if not run then run it
     **/
    public void startIfNotStarted() {
        try {
            // Begins loading only on the first call; later calls do nothing once the reporter has
            // started. A null reporter is caught and reported.
            if (!reporter.isStarted()) {
                reporter.beginLoading();
            }
        } catch (Exception ex) {
            SDKErrorReporter.getInstance().report(ex.getMessage());
        }
    }

    /**
     * Functional description : marks the tracker ended, notifies the VideoTracker listener and finishes the
     * reporter's playback with the given flag
     **/
    public void endPlayback(Boolean finished) {
        // The flag is set first, so it stays set even when the listener or finishPlay throws.
        try {
            ended = true;
            VideoTracker.getInstance(videoId, userId, context).notifyListener(sessionId, streamId, finished);
            reporter.finishPlay(finished);
        } catch (Exception ex) {
            SDKErrorReporter.getInstance().report(ex.getMessage());
        }
    }

    /**
     * Functional description : if playback has not started yet, either passes the final meta info to the reporter
     * and reports a successful open (finished is true), or reports the play end
     **/
    public void prepareGeneralEnd(Boolean finished, MetaInfo subClassMetaInfo) {
        // A null meta info is rejected before any reporter call is made.
        if (subClassMetaInfo == null) {
            TextTracer.error("Error", "generalEndPerparing's parameter:MetaInfo should not be null.");
            return;
        }
        try {
            // Does nothing once playback has started. Before that, finished true sets the stream
            // info and then reports openSuccess, in that order.
            if (!reporter.isStarted()) {
                if (finished) {
                    reporter.setStreamInfo(subClassMetaInfo);
                    reporter.openSuccess();
                } else {
                    reporter.onPlayEnd();
                }
            }
        } catch (Exception ex) {
            SDKErrorReporter.getInstance().report(ex.getMessage());
        }
    }

    /**
     * Functional description : update the current player state Parameters : statusStr: current player state Return
     * Information: no
     **/
    public void updateState(String statusStr) {
        try {
            reporter.setPendingState(statusStr);
        } catch (Exception ex) {
            SDKErrorReporter.getInstance().report(ex.getMessage());
        }
    }

    /**
     * Description of function: set custom parameters Parameters: paramName: Parameter name paramValue: parameter value
     * Return Information: None
     **/
    public void setParameter(String paramName, Boolean paramValue) {
        // Unlike the other methods, this one has no try/catch, so any exception thrown here,
        // including from a null reporter, reaches the caller.
        reporter.setCustomValue(paramName, paramValue);
    }

    /**
     * Functional description : set pause/playback
     **/
    public void setPaused(boolean pausedOrNot) {
        try {
            // The argument is passed on unchanged as the playing flag.
            reporter.setPlaying(pausedOrNot);
        } catch (Exception ex) {
            SDKErrorReporter.getInstance().report(ex.getMessage());
        }
    }

    /**
     * Functional description : finishes the playback
     **/
    public void end() {
        try {
            this.endPlayback(true);
        } catch (Exception ex) {
            SDKErrorReporter.getInstance().report(ex.getMessage());
        }

    }

    /**
     * Description of function: send tag to servers Parameters: tag: tag Return value : Whether the sending is successful
     **/
    public boolean sendRecord(String tag) {
        // Returns false when the trace throws.
        boolean result = false;
        try {
            // Category and label are sent as "-" with a value of 1.
            result = reporter.traceEvent(tag, "-", "-", 1);
        } catch (Exception ex) {
            SDKErrorReporter.getInstance().report(ex.getMessage());
        }
        return result;
    }

    /**
     * Functional description : flag inspection
     **/
    public Boolean queryFlag(String flag) {
        // Returns false when the reporter throws.
        Boolean result = false;

        try {
            result = reporter.onError(flag);
        } catch (Exception ex) {
            SDKErrorReporter.getInstance().report(ex.getMessage());
        }

        return result;
    }

    /**
     * Functional description : Get sessionId
     **/
    public String getSessionId() {
        return sessionId;
    }
}
