package com.teltenix.ads.api;

import com.renvivel.mgutil.SourceKitLogger;
import com.teltenix.model.VASTAd;

/**
 * Writes each click on an ad to the SDK's log, with the ad's id and kind.
 */
public class AdClickRecorder {

    private static final AdClickRecorder INSTANCE = new AdClickRecorder();

    public static AdClickRecorder getInstance() {
        return INSTANCE;
    }

    public void recordClick(VASTAd ad) {
        if (ad != null) {
            SourceKitLogger.i("AdClickRecorder", "click " + ad.getVastAid() + " " + ad.getmAdtype());
        }
    }
}
