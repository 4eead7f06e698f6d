package com.teltenix.ads.api.loader;

import android.view.ViewGroup;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.ImgoWebViewController;

/**
 * An ad request as a loader's startAd takes it: its slot (the request type, such as
 * ADS_ONLINE_VIDEO), its parameters, the container and the host's player for its video ads, and
 * the listener of its events. AdRequest is the request; its setters return it, so a chain that
 * starts with new AdRequest() gives an AdRequest2.
 */
public interface AdRequest2 {

    AdRequest2 setSlotId(String slotId);

    AdRequest2 setConfig(AdConfig adConfig);

    AdRequest2 setContainer(ViewGroup container);

    /** The host's player that plays the video ads. */
    AdRequest2 setPlayer(ImgoWebViewController player);

    /** The host's web view for the ad's page (null: the SDK's own). */
    AdRequest2 setWebViewController(ImgoWebViewController controller);

    AdRequest2 setListener(AdsListener listener);

    /** The player's view over which the ad shows. */
    AdRequest2 setViewParent(ViewGroup parent);
}
