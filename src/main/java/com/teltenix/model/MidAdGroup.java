package com.teltenix.model;

import com.teltenix.platform.view.PlayerController;

import java.util.ArrayList;
import java.util.List;

/**
 * The mid-roll ads of one ad point that came with load packages: they wait as a group and play
 * at the point's second, with the group's countdown and total time.
 */
public class MidAdGroup {

    private final List<VASTMidAd> ads;
    private int countdown;
    private int totalTime;
    private PlayerController entry;

    public MidAdGroup(List<VASTMidAd> ads) {
        this.ads = ads == null ? new ArrayList<VASTMidAd>() : new ArrayList<>(ads);
    }

    public List<VASTMidAd> getAds() {
        return ads;
    }

    public int getCountdown() {
        return countdown;
    }

    public MidAdGroup setCountdown(int countdown) {
        this.countdown = countdown;
        return this;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public MidAdGroup setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    public PlayerController getEntry() {
        return entry;
    }

    public MidAdGroup setEntry(PlayerController entry) {
        this.entry = entry;
        return this;
    }

    /** The group plays while it holds ads and its point has not played them. */
    public boolean isFocusEnabled() {
        return !ads.isEmpty() && entry != null && !entry.isHandled();
    }

    /** The group has played: its ads are let go, so it does not play again. */
    public void release() {
        ads.clear();
    }
}
