package com.veldaro.sdk.ad;

import com.veldaro.sdk.ad.R;

/**
 * Stand-in for the veldaro ad SDK's resource table (the SDK is not bundled): the ids of its
 * layouts, views and style, which ship with the app's resources.
 */
public final class AdResource {

    public static final class Layout {
        public static final int appic_ad_debug_run = R.layout.appic_ad_debug_run;
        public static final int veldaro_interstitial = R.layout.veldaro_interstitial;
    }

    public static final class Id {
        public static final int titleView = R.id.titleView;
        public static final int logView = R.id.logView;
        public static final int clearLogBtn = R.id.clearLogBtn;
        public static final int loadBtn = R.id.loadBtn;
        public static final int showBtn = R.id.showBtn;
        public static final int splashContainer = R.id.splashContainer;
        public static final int bannerContainerView = R.id.bannerContainerView;
        public static final int appic_interstitial_outmostView = R.id.appic_interstitial_outmostView;
        public static final int appic_interstitial_adContainer = R.id.appic_interstitial_adContainer;
        public static final int appic_interstitial_closeView = R.id.appic_interstitial_closeView;
    }

    public static final class Style {
        public static final int appic_interstitial = R.style.appic_interstitial;
    }
}
