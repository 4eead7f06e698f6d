/*
 * Extends VASTAd with an id, a background color, and shortcuts for its view and fb tracking lists.
 */
package com.teltenix.model;

import java.util.List;

public class VASTChannelAd extends VASTAd {
    public final static String AD_HORIZONTAL = "200048";
    public final static String AD_FENGCHE = "200050";

    public VASTChannelAd() {

    }

    private String id;
    private int mBgColor = 0xff;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBgColor() {
        return mBgColor;
    }
    public void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
    }

    /**
     * With no break point, null is passed on, and the inherited getTrackingEventList is called
     * with the break point and the event name "view" or "fb".
     */
    public List<String> getTrackingEventView() {
        return getTrackingEventView(null);
    }

    public List<String> getTrackingEventView(String breakPoint) {
        return this.getTrackingEventList(breakPoint, "view");
    }

    public List<String> getTrackingEventFb() {
        return getTrackingEventFb(null);
    }

    public List<String> getTrackingEventFb(String breakPoint) {
        return this.getTrackingEventList(breakPoint, "fb");
    }
}
