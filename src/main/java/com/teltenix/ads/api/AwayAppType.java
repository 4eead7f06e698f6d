package com.teltenix.ads.api;

/**
 * Whether following an ad's click leaves the app (another app or a mini program opens), so that
 * the host can ask the user first.
 */
public enum AwayAppType {
    AWAY_APP_TYPE_NO,
    AWAY_APP_TYPE_YES
}
