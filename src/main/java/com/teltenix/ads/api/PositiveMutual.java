package com.teltenix.ads.api;

import com.rallerel.media.widget.IVideoView;

/**
 * The content ("positive") video as the ad SDK sees it: the host's video view, whose state the
 * ads over the content follow.
 */
public class PositiveMutual {

    /** Hears the content's playback. */
    public interface PlayCallback2 {
    }

    /** Runs the checks (VIP, free play) before the content starts. */
    public interface StartChecker {
        void startCheck();
    }

    private final IVideoView videoView;

    public PositiveMutual(IVideoView videoView) {
        this.videoView = videoView;
    }

    public IVideoView getVideoView() {
        return videoView;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public boolean isRendered() {
        return videoView != null && videoView.isRendered();
    }

    /** Milliseconds. */
    public int getCurrentPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    public int getVideoWidth() {
        return videoView == null ? 0 : videoView.getVideoWidth();
    }

    public int getVideoHeight() {
        return videoView == null ? 0 : videoView.getVideoHeight();
    }
}
