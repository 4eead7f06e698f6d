package com.cyvenor.ui.me.follow.feed;

import com.cyvenor.mvp.BaseItem;

/**
 * A dynamic of one artist's feed, which a card shows without the follow button
 * (FollowDynamicCardViewHolder.bindArtist).
 */
public interface FollowArtistItem extends BaseItem {
}
