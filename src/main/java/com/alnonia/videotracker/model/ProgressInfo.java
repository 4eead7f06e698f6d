package com.alnonia.videotracker.model;

/**
 * ProgressInfo is used by VodTracker to indicate current playback progress.
 */
public class ProgressInfo extends MetaInfo {
    /**
     * -1.0 marks a ratio that has not been set yet.
     */
    public ProgressInfo() {
        this.ratio = -1.0;
    }

    public double ratio;
}
