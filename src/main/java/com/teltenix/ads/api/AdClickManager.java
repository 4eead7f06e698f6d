package com.teltenix.ads.api;

import com.renvivel.mgutil.SourceKitLogger;
import com.teltenix.model.CompanionResource;

/**
 * Writes each click on a companion resource of an ad (an option of a multi-choice ad) to the
 * SDK's log, with where it leads.
 */
public class AdClickManager {

    private static final AdClickManager INSTANCE = new AdClickManager();

    public static AdClickManager getInstance() {
        return INSTANCE;
    }

    public void onResourceClick(CompanionResource resource) {
        if (resource != null) {
            SourceKitLogger.i("AdClickManager", "click " + resource.getClickType() + " " + resource.getClickUrl());
        }
    }
}
