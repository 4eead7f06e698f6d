package com.teltenix.model;

/**
 * An ad that plays inside the content (mid-roll, and the float ads over it): the total time of
 * its group, whether it is an interactive ad, and the resource info it reports with.
 */
public class VASTMidAd extends VASTAd {

    private int mMIDAdTotalTime;
    private boolean interactAd;
    private String resInfo;

    /** Seconds of the whole mid-roll group that this ad opens. */
    public int getmMIDAdTotalTime() {
        return mMIDAdTotalTime;
    }

    public void setmMIDAdTotalTime(int totalTime) {
        this.mMIDAdTotalTime = totalTime;
    }

    public boolean isInteractAd() {
        return interactAd;
    }

    public void setInteractAd(boolean interactAd) {
        this.interactAd = interactAd;
    }

    public String getResInfo() {
        return resInfo;
    }

    public void setResInfo(String resInfo) {
        this.resInfo = resInfo;
    }
}
