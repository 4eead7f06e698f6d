package com.cyvenor.noah.viewlib.opensource.banner;

import android.support.v4.view.ViewPager;

import com.cyvenor.noah.viewlib.opensource.banner.transformer.DefaultTransformer;

/**
 * The banners' defaults.
 */
public final class BannerConfig {
    /** Pages slide plainly. */
    public static final Class<? extends ViewPager.PageTransformer> PAGE_TRANSFORMER = DefaultTransformer.class;

    private BannerConfig() {
    }
}
