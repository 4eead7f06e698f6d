package com.teltenix.platform.manager;

/**
 * The ad SDK's entry as the app's screens and lifecycle callbacks name it; the same platform as
 * com.teltenix.platform.sdk.AdPlatform, which the application starts.
 */
public class AdPlatform extends com.teltenix.platform.sdk.AdPlatform {

    private static AdPlatform instance;

    public static synchronized AdPlatform getInstance() {
        if (instance == null) {
            instance = new AdPlatform();
        }
        return instance;
    }
}
