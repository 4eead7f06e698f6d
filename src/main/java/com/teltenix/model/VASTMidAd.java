package com.teltenix.model;

import java.util.List;

/**
 * An ad that plays inside the content (mid-roll, and the float ads over it): the total time of
 * its group, whether it is an interactive ad, and its load packages.
 */
public class VASTMidAd extends VASTAd {

    private int mMIDAdTotalTime;
    private boolean interactAd;
    private List<VASTAdPres> vastAdPres;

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

    /** The load packages of the ad (the pages and videos it plays with the content); null for none. */
    public List<VASTAdPres> getVastAdPres() {
        return vastAdPres;
    }

    /**
     * An interactive ad plays the video of its load package: each package's video that the ad
     * does not hold yet becomes one of its files, the first of them the one that plays.
     */
    public void updateInteractResource() {
        if (vastAdPres == null) {
            return;
        }
        int first = -1;
        for (VASTAdPres pres : vastAdPres) {
            if (pres == null || pres.getVideoUrl() == null) {
                continue;
            }
            int index = -1;
            for (int i = 0; i < getMediaFiles().size(); i++) {
                if (pres.getVideoUrl().equals(getMediaFiles().get(i).getValue())) {
                    index = i;
                }
            }
            if (index < 0) {
                VASTMediaFile file = new VASTMediaFile();
                file.setValue(pres.getVideoUrl());
                file.setDuration(getDuration());
                addMediaFile(file);
                index = getMediaFiles().size() - 1;
            }
            if (first < 0) {
                first = index;
            }
        }
        if (first >= 0) {
            setCurrentResource(first);
        }
    }
}
