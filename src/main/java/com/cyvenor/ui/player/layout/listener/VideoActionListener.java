package com.cyvenor.ui.player.layout.listener;

/**
 * What the layers ask of the video: play, pause, resume, seek and stop.
 */
public interface VideoActionListener {
    void playVideo();

    void pauseVideo();

    void resumeVideo();

    void startVideo();

    void setVideoSeek(int seekPosition);

    void onVideoStop();

    void onRequestPlay();

    void hideThumbnail();
}
