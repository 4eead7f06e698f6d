package com.cyvenor.noah.viewlib.opensource.banner.listener;

/**
 * A banner page click, as the film channel's banner hears it; see {@link OnBannerListener}.
 */
public interface BannerClickListener extends OnBannerClickListener {
}
