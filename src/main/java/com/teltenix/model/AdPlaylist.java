package com.teltenix.model;

import com.teltenix.platform.view.PlayerController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the ad server answers for one content: the pre-roll ads played one after the other
 * before it (with their whole countdown and the second from which they may be skipped), the
 * ad points along the content (mid-roll, corner, pause, ...), and the ads that an answer for a
 * point brings (mid-roll, pause).
 */
public class AdPlaylist {

    /** The scene of the answer: the shape in which the player shows its video ads. */
    public static class Info {
        private int sceneType;
        private int sceneTypeAlt;

        public int getSceneType() {
            return sceneType;
        }

        public int getSceneTypeAlt() {
            return sceneTypeAlt;
        }
    }

    private final List<VASTAd> preAds = new ArrayList<>();
    private int preAdIndex;
    private int preAdCountdown;
    private int preAdOffset;
    private boolean preAdFocus;
    private final List<PlayerController> entries = new ArrayList<>();
    private final List<VASTMidAd> midAds = new ArrayList<>();
    private int midTotalTime;
    private int midCountdown;
    private final List<VASTAd> pauseAds = new ArrayList<>();
    private final List<VASTAd> ads = new ArrayList<>();
    private int frequencyLimit;
    private Info adInfo;

    public void addPreAd(VASTAd ad) {
        preAds.add(ad);
    }

    /** The pre-roll ad that plays now; null when there is none (the content starts). */
    public VASTAd getPreAd() {
        return preAdIndex < preAds.size() ? preAds.get(preAdIndex) : null;
    }

    /** Moves on to the next pre-roll ad and returns it; null after the last one. */
    public VASTAd getNextPreAd() {
        if (preAdIndex < preAds.size()) {
            preAdIndex++;
        }
        return getPreAd();
    }

    /** Seconds of all the pre-roll ads: the countdown shown over them. */
    public int getPreAdCountdown() {
        return preAdCountdown;
    }

    public void setPreAdCountdown(int preAdCountdown) {
        this.preAdCountdown = preAdCountdown;
    }

    /** Seconds before the pre-roll may be skipped; 0 for none. */
    public int getPreAdOffset() {
        return preAdOffset;
    }

    public void setPreAdOffset(int preAdOffset) {
        this.preAdOffset = preAdOffset;
    }

    public boolean isPreAdFocus() {
        return preAdFocus;
    }

    public List<PlayerController> getEntries() {
        return entries;
    }

    public List<VASTMidAd> getMidAds() {
        return midAds;
    }

    /** Seconds of the mid-roll ads of the answer. */
    public int getMidTotalTime() {
        return midTotalTime;
    }

    public void setMidTotalTime(int midTotalTime) {
        this.midTotalTime = midTotalTime;
    }

    /** The ads after the content count down all their seconds, as the mid-roll of an answer. */
    public int getMidTotalTimeBack() {
        int total = 0;
        for (VASTMidAd ad : midAds) {
            total += ad.getDuration();
        }
        return total > 0 ? total : midTotalTime;
    }

    public int getMidCountdown() {
        return midCountdown;
    }

    public void setMidCountdown(int midCountdown) {
        this.midCountdown = midCountdown;
    }

    public List<VASTAd> getPauseAds() {
        return pauseAds;
    }

    /** Every ad of the answer, in its order. */
    public List<VASTAd> getAds() {
        return ads;
    }

    /**
     * Tenths of the content's played seconds before a mid-roll may be asked for (the manager
     * counts its ticks of a tenth of a second).
     */
    public int getFrequencyLimit() {
        return frequencyLimit;
    }

    public Info getAdInfo() {
        return adInfo;
    }

    /** The pair ids of the pre-roll ads (as text), which the content's page reports. */
    public List<String> getPairIds() {
        List<String> ids = new ArrayList<>();
        for (VASTAd ad : preAds) {
            if (ad.getPairid() > 0) {
                ids.add(String.valueOf(ad.getPairid()));
            }
        }
        return ids;
    }

    /** The video files of ads, to be fetched before they play. */
    public List<String> collectPreloadUrls(List<? extends VASTAd> list) {
        List<String> urls = new ArrayList<>();
        if (list != null) {
            for (VASTAd ad : list) {
                VASTMediaFile file = ad == null ? null : ad.getCurrentMediaFile();
                if (file != null && file.getValue() != null) {
                    urls.add(file.getValue());
                }
            }
        }
        return urls;
    }

    @Override
    public String toString() {
        return "AdPlaylist{pre=" + preAds.size() + ", entries=" + entries.size() + ", mid=" + midAds.size()
                + ", pause=" + pauseAds.size() + "}";
    }
}
