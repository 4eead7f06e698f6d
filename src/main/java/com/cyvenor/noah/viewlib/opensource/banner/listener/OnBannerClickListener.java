package com.cyvenor.noah.viewlib.opensource.banner.listener;

/**
 * The click listener that a film banner takes; see {@link OnBannerListener}.
 */
public interface OnBannerClickListener extends OnBannerListener {
}
