package com.cyvenor.widget.banner.holder;

/**
 * Gives MZBannerView a new holder for each of its pages.
 */
public interface BannerViewHolderFactory {

    BannerHolder createViewHolder();
}
