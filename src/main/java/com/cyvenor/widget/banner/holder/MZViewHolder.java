package com.cyvenor.widget.banner.holder;

/**
 * A banner page holder (the name the vertical banner uses).
 */
public interface MZViewHolder<T> extends BannerHolder<T> {
}
