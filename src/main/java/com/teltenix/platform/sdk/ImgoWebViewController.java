package com.teltenix.platform.sdk;

import android.view.View;

/**
 * The player that a host lends to the ad SDK for its video ads (and the web view for its page
 * ads): the SDK loads, plays, pauses and stops the ad on it and reads its position.
 */
public interface ImgoWebViewController {

    void setVideoPath(String path, String adType);

    void loadAd(String url);

    void playAd();

    void pauseAd();

    void resumeAd();

    void stopAd();

    boolean isPlaying();

    /** Milliseconds. */
    int getCurrentPosition();

    /** Milliseconds. */
    int getDuration();

    View getAdPlayerView();

    void setZOrderMediaOverlay(boolean overlay);

    void setSurfacerender(boolean visible);

    void setLastFrameRecovery(boolean lastFrameRecovery);

    /** Shows url in the host's web view of the ad type; returns that view. */
    View loadUrlByImgoWeb(int adType, String url);

    default void destoryImgoWebView() {
    }
}
