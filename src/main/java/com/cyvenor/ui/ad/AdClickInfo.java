package com.cyvenor.ui.ad;

/**
 * A click on an ad over the player, sent to the page as the "ad_click" message: where it leads,
 * the ad's id, and whether following it leaves the app (an AwayAppType's ordinal).
 */
public class AdClickInfo {

    public final String url;
    public final String adUUID;
    public final int awayAppType;

    public AdClickInfo(String url, String adUUID, int awayAppType) {
        this.url = url;
        this.adUUID = adUUID;
        this.awayAppType = awayAppType;
    }
}
