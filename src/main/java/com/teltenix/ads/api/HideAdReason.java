package com.teltenix.ads.api;

/**
 * Why a host hides the ads over its player: its control bar shows, the screen mode changes, or
 * one kind of ad is to go.
 */
public enum HideAdReason {
    HIDE_AD_REASON_VIDEO_BAR,
    HIDE_AD_REASON_SCREEN,
    HIDE_CORNER_AD,
    HIDE_PAUSE_AD
}
