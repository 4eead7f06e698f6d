package com.teltenix.ads.api;

/**
 * How the host's player is turned: wide (landscape) or narrow (portrait); ads lay out by it.
 */
public enum AdPlayerScreenType {
    SCREEN_TYPE_WIDE,
    SCREEN_TYPE_NARROW
}
