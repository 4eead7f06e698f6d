package com.velroZo.api.layer;

/**
 * The frame that the video shows now: its time and the size it is drawn at, sent to the layers
 * that place their views over the video.
 */
public class FrameInfo {
    public final long time;
    public final int width;
    public final int height;

    public FrameInfo(long time, int width, int height) {
        this.time = time;
        this.width = width;
        this.height = height;
    }
}
