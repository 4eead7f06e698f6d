package com.cyvenor.widget.banner.holder;

/**
 * Gives a banner a new holder for each of its pages.
 */
public interface HolderFactory {

    ViewHolderCreator createHolder();
}
