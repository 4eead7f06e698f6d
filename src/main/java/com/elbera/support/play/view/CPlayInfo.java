/*
 * Holds the identifiers and options for one app trial session, with a getter and a setter per
 * field and no checks, so any String field may stay null until it is set.
 */
package com.elbera.support.play.view;

/**
 * 应用试玩信息
 */

public class CPlayInfo {

    /**
     * Every String field starts as null and no setter rejects null or empty values, so readers
     * must check before use.
     */
    private String placeId;
    private String bid;
    private String appPkg;
    private String channel;
    private String playPkgId;
    private String adId;
    /**
     * Starts at 0, while the String fields start out null.
     */
    private int appOrientation = 0;
    private String info;

    public String getAdId() {
        return adId;
    }

    public int getAppOrientation() {
        return appOrientation;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public String getBid() {
        return bid;
    }

    public String getChannel() {
        return channel;
    }

    public String getInfo() {
        return info;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlayPkgId() {
        return playPkgId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppOrientation(int appOrientation) {
        this.appOrientation = appOrientation;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlayPkgId(String playPkgId) {
        this.playPkgId = playPkgId;
    }
}
