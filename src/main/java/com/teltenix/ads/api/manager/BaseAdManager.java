package com.teltenix.ads.api.manager;

import android.view.ViewGroup;

import com.renvivel.mgutil.SourceKitLogger;
import com.teltenix.ads.api.HideAdReason;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.callback.AdsCallback;
import com.teltenix.config.AdConfig;

/**
 * The base of the managers that run the ads of one kind of play (on demand, live, offline): the
 * request's parameters, the loader's callback, and what the loader asks of a manager (start,
 * pause, the host's notices, hiding its ads).
 */
public abstract class BaseAdManager {

    protected AdConfig mVastParams;
    protected AdsCallback adsContext;

    public BaseAdManager(AdConfig config, AdsCallback adsContext) {
        this.mVastParams = config;
        this.adsContext = adsContext;
    }

    /** Starts the manager's ads (the pre-roll first); false when it cannot start. */
    public abstract boolean start();

    public abstract void pause();

    public abstract void resume();

    public abstract void destory();

    public abstract void playPreAd();

    public abstract boolean isActive();

    /** Whether a video ad plays now (the content waits). */
    public abstract boolean isAdShowing();

    /** Starts the ads along the content (after the pre-roll). */
    public abstract boolean startAdManager();

    public abstract void onNoticeControl(NoticeControlEvent type, String extra);

    public abstract boolean hasPlayedContent();

    /** The pause ad of the content (live play has none). */
    public void requestPauseAd(ViewGroup containerView) {
    }

    public void resetPauseAd() {
    }

    public abstract void onHideAd(HideAdReason reason);

    public abstract void onHideCornerAd(HideAdReason reason);

    /**
     * The shape in which the player shows the video ads (half screen, full screen, ...): each
     * manager hands it to its ad views.
     */
    public void setDisplayMode(int mode) {
    }

    /** The host takes the screen for a while (a page over the player): each manager's ads wait. */
    public void suspendAdsInternal() {
    }

    public void resumeAdsInternal() {
    }

    /** An event of the ad that plays now (6 a play error, ...), with its code. */
    public void forwardAdEvent(int type, String code) {
        SourceKitLogger.d("AdManager", "ad event " + type + " " + code);
    }
}
