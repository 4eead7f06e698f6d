package com.teltenix.ads.api.loader;

import android.content.Context;

import com.renvivel.mgutil.TaskPollingManager;
import com.teltenix.ads.api.adview.ConnerAdView;
import com.teltenix.ads.api.host.AdsHost;
import com.teltenix.ads.api.widget.CountDownView;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.view.PlayerController;

/**
 * The corner ad of one ad point over the content: it loads the point's ad into a corner ad view
 * and passes the content's seconds, screen modes and pauses on to it.
 */
public class BannerShowClosure {

    private final Context context;
    private final TaskPollingManager timer;
    private final CountDownView playerView;
    private final ConnerAdView.CornerListener listener;
    private PlayerController entry;
    private ConnerAdView corner;
    private boolean liveMode;

    public BannerShowClosure(Context context, TaskPollingManager timer, CountDownView playerView,
                             ConnerAdView.CornerListener listener) {
        this.context = context;
        this.timer = timer;
        this.playerView = playerView;
        this.listener = listener;
    }

    /** Asks for the ad of entry and shows it over the content once it comes. */
    public void load(AdRequest request, PlayerController entry, CountDownView view, ConnerAdView.CornerListener cornerListener,
                     AdConfig params, TaskPollingManager scheduler) {
        this.entry = entry;
        CountDownView host = view != null ? view : playerView;
        if (corner != null) {
            corner.destory();
        }
        entry.setPlayerState(host.getPositiveMutual());
        corner = new ConnerAdView(context, new AdsHost(host), entry,
                params != null ? params : request.getAdConfig(), scheduler != null ? scheduler : timer);
        corner.setCornerListener(cornerListener != null ? cornerListener : listener);
        corner.loadAd();
    }

    /** Marks the corner as a live one (nothing reads it). */
    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
    }

    /** The ad was asked for and has not shown yet. */
    public boolean isRequesting() {
        return corner != null && corner.isIdle() && !corner.isAdVisible();
    }

    public boolean isDisplaying() {
        return corner != null && corner.isActiveState();
    }

    public boolean isShowing() {
        return corner != null && corner.isAdVisible();
    }

    public boolean isPlayerUse() {
        return corner != null && corner.isPlayerUse();
    }

    public boolean isPaused() {
        return corner != null && corner.isPaused();
    }

    public boolean isCornerVisible() {
        return corner != null && corner.isCornerVisible();
    }

    /** Milliseconds of the content at which the ad shows. */
    public long getShowTime() {
        return entry == null ? -1 : entry.getTime() * 1000L;
    }

    /** The content's picture at ms. */
    public void onClockTick(long ms) {
        if (corner != null) {
            corner.updatePosition(ms / 1000);
        }
    }

    /** The content's second: the ad shows inside its window and goes past it. */
    public void onProgressSecond(int second) {
        if (corner != null && !corner.checkPositionDestroy(second)) {
            corner.updatePosition(second);
        }
    }

    /** Ends the ad's display (reason may be null). */
    public void skipAd(String reason) {
        finish();
    }

    public void finish() {
        if (corner != null) {
            corner.destory();
        }
    }

    public void pauseAds() {
        pause();
    }

    public void resumeAdsOnPlay() {
        resume();
    }

    public void pause() {
        if (corner != null) {
            corner.pause();
        }
    }

    public void resume() {
        if (corner != null) {
            corner.resume();
        }
    }

    public void onPauseDisplay() {
        if (corner != null) {
            corner.onPauseDisplay();
        }
    }

    public void showAdView() {
        if (corner != null) {
            corner.showAdView();
        }
    }

    public void onPortrait() {
        if (corner != null) {
            corner.onPortrait();
        }
    }

    public void onLandScape() {
        if (corner != null) {
            corner.onLandScape();
        }
    }

    /** The user hid the floating ads. */
    public void onHideFloat() {
        if (corner != null) {
            corner.onHiddenByUser();
        }
    }

    public void onPauseView() {
        if (corner != null) {
            corner.onPauseView();
        }
    }

    public void onResumeView() {
        if (corner != null) {
            corner.onResumeView();
        }
    }
}
