package com.teltenix.platform.event;

/**
 * The values an AdEvent carries to the ad SDK: the ad it is about (empty for none) and the
 * event's value (a channel id, or the seconds spent on an ad page).
 */
public class AdEventParams {
    private final String adId;
    private final String value;

    public AdEventParams(String adId, String value) {
        this.adId = adId;
        this.value = value;
    }

    public String getAdId() {
        return adId;
    }

    public String getValue() {
        return value;
    }
}
