package com.cyvenor.widget.banner.holder;

/**
 * A banner page holder (the name the big dynamic banner uses).
 */
public interface ViewHolderCreator<T> extends BannerHolder<T> {
}
