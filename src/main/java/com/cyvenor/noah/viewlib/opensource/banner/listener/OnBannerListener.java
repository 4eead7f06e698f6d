package com.cyvenor.noah.viewlib.opensource.banner.listener;

/**
 * Hears a click on a banner page; the position counts the real pages from 0.
 */
public interface OnBannerListener {
    void onBannerClick(int position);
}
