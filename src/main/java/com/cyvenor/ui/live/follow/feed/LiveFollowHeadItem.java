package com.cyvenor.ui.live.follow.feed;

/**
 * An item of the follow feed's head row: style 1 an artist (HeadArtistItem), style 2 the "more" entry.
 */
public class LiveFollowHeadItem {

    private final int style;

    public LiveFollowHeadItem(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }
}
