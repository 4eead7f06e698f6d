package com.cyvenor.ui.base;

import com.teltenix.ads.api.loader.AdLoader;

/**
 * Holds the boot ad that is preloaded when the app goes to the background, for the hot splash
 * shown when it comes back.
 */
public class SplashAdManager {
    public static AdLoader hotSplashAd;
}
