package com.cyvenor.ui.fantuan.recommend;

import com.cyvenor.ui.fantuan.entity.FeedListBean;

/**
 * One feed of the square or latest list, as the presenter hands it to the view.
 */
public class FeedItem {

    public final FeedListBean feed;

    public FeedItem(FeedListBean feed) {
        this.feed = feed;
    }
}
