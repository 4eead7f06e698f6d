package com.renvivel.fpsdrawer;

import com.teltenix.model.VASTAd;

/**
 * The timing of a frame-synced ad (a float or corner ad that enters at a point of the video): the
 * ad it belongs to, its kind, and the second of the video it enters at (dotSeconds), which the
 * frame-synced views of this package wait for.
 */
public class FpsController {
    public final VASTAd ad;
    public final int type;
    /** The second of the video the ad enters at. */
    public int dotSeconds;

    public FpsController(VASTAd ad, int type) {
        this.ad = ad;
        this.type = type;
    }

    public void setEntryTime(int entryTime) {
        dotSeconds = entryTime;
    }
}
