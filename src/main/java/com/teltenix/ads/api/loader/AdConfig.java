package com.teltenix.ads.api.loader;

import android.view.ViewGroup;

import com.teltenix.ads.api.ExposeErrorType;
import com.teltenix.ads.api.NoticeControlEvent;

/**
 * The handle that a host keeps of an ad it requested: it sends the request (again), shows the ad
 * in the host's container, passes the host's events on to the ad and ends it. A host that draws
 * the ad in its own view (a banner slide) reports the ad's exposure and clicks through it.
 */
public interface AdConfig {

    void requestAd(AdRequest request);

    /** Sends the last request again. */
    void refresh();

    /** Shows the fetched ad in container; the request's listener hears its events. */
    void show(ViewGroup container);

    void notifyControlEvent(NoticeControlEvent event, String extra);

    /**
     * The host tells why its ad was not watched to the end (1 closed, 2 closed after the download
     * button, 3 skipped, 4 skipped by a VIP, 5 clicked, 6 timed out, 8 mobile network); adId names
     * the ad when it is known.
     */
    void notifyAdLost(int adLostType, String adId);

    void pause();

    void resume();

    /** The host shows the ad in its own view now. */
    void onExpose();

    /** The user tapped the ad in the host's own view. */
    void onClick();

    /** The host could not show the fetched ad, for reason type. */
    void reportExposeError(ExposeErrorType type);

    void finish();
}
