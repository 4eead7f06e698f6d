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
