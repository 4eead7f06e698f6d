package com.alnonia.videotracker.model;

/**
 * Describes the video of one tracked session; the reports carry these fields, "-" for each that is
 * left null or empty.
 */
public class PlaybackInfo {
    public String videoId;
    public String originalName;
    public String name;
    public String channel;
    public String webChannel;
    public String focus;
    public String tag;
    public String url;
    public String cdn;

    /**
     * Ten free fields, sent together as the "ed" report value.
     */
    public String reportField1;
    public String reportField2;
    public String reportField3;
    public String reportField4;
    public String reportField5;
    public String reportField6;
    public String reportField7;
    public String reportField8;
    public String reportField9;
    public String reportField10;

    public PlaybackInfo(String videoId) {
        this.videoId = videoId;
    }
}
