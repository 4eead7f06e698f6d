package com.cyvenor.noah.viewlib.opensource.banner;

import android.support.v4.view.ViewPager;

import com.cyvenor.noah.viewlib.opensource.banner.transformer.DefaultTransformer;

/**
 * The page animations a banner can use.
 */
public final class BannerTransformers {
    public static final Class<? extends ViewPager.PageTransformer> DEFAULT = DefaultTransformer.class;

    private BannerTransformers() {
    }
}
