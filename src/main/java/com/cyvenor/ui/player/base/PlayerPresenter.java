package com.cyvenor.ui.player.base;

import android.app.Activity;
import android.content.Intent;

import com.rallerel.player.widget.ImgoPlayer;
import com.teltenix.ads.api.loader.AdLoader;

/**
 * The presenter of a {@link BasePlayerView}: it holds the page's activity and the video it plays
 * (its id and name) and hears what the view's layers do. The base answers the layers' calls for a
 * player without ads, speed-up or sharing; a page's presenter overrides what its player has.
 */
public abstract class PlayerPresenter {
    protected final Activity activity;
    /** Set once a play was asked for, until the player is reset. */
    public boolean playRequested;
    private int vid;
    private String videoName;
    protected ImgoPlayer player;
    protected AdLoader adManager;

    protected PlayerPresenter(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /** The page's ad loader; none unless the page plays ads. */
    public AdLoader getAdManager() {
        return adManager;
    }

    public void onPlayerReady(ImgoPlayer player) {
        this.player = player;
    }

    /** Asks to play the current video. */
    public void requestPlay() {
        playRequested = true;
    }

    public void stopPlay() {
        playRequested = false;
        if (player != null) {
            player.stop();
        }
    }

    public void share(int shareType) {
    }

    public void startRocket() {
        if (player != null) {
            player.setPlayBackSpeed(2.0f);
        }
    }

    public void stopRocket() {
        if (player != null) {
            player.setPlayBackSpeed(1.0f);
        }
    }

    public void onScreenLocked() {
    }

    public void onScreenUnlocked() {
    }

    /** Whether the presenter took the back key (it does not, by default). */
    public boolean onBackPressed() {
        return false;
    }

    public void onPortrait() {
    }

    public void onLandscape() {
    }

    public int getDefinition() {
        return 0;
    }

    public abstract Object getModel();

    public void onControlPanelShown(int what) {
    }

    public void onControlPanelHidden(int what) {
    }

    public void onLayerOpened() {
    }

    public void onLayerClosed() {
    }

    public void onPlayPauseClicked() {
    }

    public void onPlayPauseToggled() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
