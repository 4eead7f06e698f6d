package com.cyvenor.ui.me.follow.item;

import com.cyvenor.mvp.BaseItem;

/**
 * A dynamic of the follow feed as a card shows it with its follow button
 * (FollowDynamicCardViewHolder.bindWithFeedPresenter).
 */
public interface FollowDynamicItem extends BaseItem {
}
