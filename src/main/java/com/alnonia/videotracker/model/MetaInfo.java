package com.alnonia.videotracker.model;

/**
 * MetaInfo is a base class which will be inherited by VideoInfo, ProgressInfo and AdInfo.
 */
public class MetaInfo {
    /**
     * Nothing shown here changes these defaults, so subclasses report sequence 0, enabled true and
     * retries 0.
     */
    private int sequence = 0;
    private Boolean enabled = true;
    private int retries = 0;

    public Boolean getEnabled() {
        return enabled;
    }

    public int getSequence() {
        return sequence;
    }
    
    public int getRetries() {
        return this.retries;
    }
}
