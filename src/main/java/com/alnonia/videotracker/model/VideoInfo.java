package com.alnonia.videotracker.model;

/**
 * VideoInfo is passed to LiveTracker as the final meta info of a playback.
 */
public class VideoInfo extends MetaInfo {
}
