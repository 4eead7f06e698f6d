package com.teltenix.model;

/**
 * A load package of a mid-roll ad: the page (its scheme url) that the player renders with the
 * ad, and the video that plays in it.
 */
public class VASTAdPres {

    private String scheme;
    private String videoUrl;

    public String getScheme() {
        return scheme;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
