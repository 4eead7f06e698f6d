/*
 * Adapts an IjkVideoView to the ad SDK's b_2 player interface, so ads play in the same view as the
 * content. Loading and playing first make the view visible if it is GONE, while setSurfacerender
 * sets visibility directly. pauseAd stores the current position in mProgress and resumeAd seeks
 * back to it, so the two are meant to be called in that order. The web-view, last-frame and
 * z-order methods do nothing, and loadUrlByImgoWeb returns null.
 */
package com.rallerel.mglive.ad;

import android.net.Uri;
import android.view.View;

import com.cyvenor.live.ijkplayer.IjkVideoView;
import com.teltenix.platform.b.b_2;

public class MgAdPlayer implements b_2 {
    private IjkVideoView mPlayer;
    /**
     * Position saved by pauseAd. It is 0 until the first pause, so a resumeAd without an earlier
     * pause seeks to 0.
     */
    private int mProgress;

    public MgAdPlayer(IjkVideoView player) {
        this.mPlayer = player;
    }

    @Override
    public void playAd() {
        if (mPlayer.getVisibility() == View.GONE) {
            mPlayer.setVisibility(View.VISIBLE);
        }
        mPlayer.start();
    }

    @Override
    public void loadAd(String path) {
        // Only sets the source. Playback begins when playAd calls start.
        if (mPlayer.getVisibility() == View.GONE) {
            mPlayer.setVisibility(View.VISIBLE);
        }
        mPlayer.setVideoURI(Uri.parse(path));
    }

    @Override
    public void setVideoPath(String path) {
        // A null path is ignored entirely: visibility and the current source are both left
        // unchanged.
        if (path != null) {
            if (mPlayer.getVisibility() == View.GONE) {
                mPlayer.setVisibility(View.VISIBLE);
            }
            mPlayer.setVideoURI(Uri.parse(path));
        }
    }

    @Override
    public View loadUrlByImgoWeb(String url) {
        return null;
    }

    @Override
    public void setSurfacerender(boolean isLivingSurface) {
        // Unlike the load methods, this can hide the player as well as show it.
        if (isLivingSurface) {
            mPlayer.setVisibility(View.VISIBLE);
        } else {
            mPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void destoryImgoWebView() {

    }

    @Override
    public void stopAd() {
        // Stopping does nothing when no player was supplied.
        if (mPlayer != null) {
            mPlayer.stopBackgroundPlay();
            mPlayer.stopPlayback();
        }
    }

    @Override
    public void pauseAd() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        // The position is stored even when the player was not playing, so a repeated pause keeps
        // the latest value.
        mProgress = mPlayer.getCurrentPosition();
    }

    @Override
    public void resumeAd() {
        mPlayer.resume();
        // Seeks before start, so playback continues from where pauseAd left off rather than from
        // the view's own position.
        mPlayer.seekTo(mProgress);
        mPlayer.start();
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public void setLastFrameRecovery(boolean isRecovery) {

    }

    @Override
    public int getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void setZOrderMediaOverlay(boolean overlay) {

    }

    @Override
    public View getAdPlayerView() {
        return mPlayer;
    }
}
