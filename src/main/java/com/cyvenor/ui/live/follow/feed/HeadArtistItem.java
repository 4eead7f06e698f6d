package com.cyvenor.ui.live.follow.feed;

import com.cyvenor.ui.live.follow.entity.LiveShortcutArtistEntity;

/**
 * An artist in the follow feed's head row (style 1).
 */
public class HeadArtistItem extends LiveFollowHeadItem {

    private final LiveShortcutArtistEntity artistEntity;

    public HeadArtistItem(LiveShortcutArtistEntity artistEntity) {
        super(1);
        this.artistEntity = artistEntity;
    }

    public LiveShortcutArtistEntity getArtistEntity() {
        return artistEntity;
    }
}
