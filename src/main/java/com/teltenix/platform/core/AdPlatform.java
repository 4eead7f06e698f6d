package com.teltenix.platform.core;

import com.renvivel.interact.InteractManager;

/**
 * The ad SDK's entry as the channel and player screens name it; the same platform as
 * com.teltenix.platform.sdk.AdPlatform, with the manager of interactive video ads.
 */
public class AdPlatform extends com.teltenix.platform.sdk.AdPlatform {

    private static AdPlatform instance;
    private InteractManager interactManager;

    public static synchronized AdPlatform getInstance() {
        if (instance == null) {
            instance = new AdPlatform();
        }
        return instance;
    }

    public InteractManager getInteractManager() {
        if (interactManager == null) {
            interactManager = new InteractManager();
        }
        return interactManager;
    }
}
