package com.cyvenor.ui.fantuan.detailplay.presenter.model;

import com.cyvenor.ui.fantuan.entity.FeedListBean;

/**
 * A follow change the server accepted: the feed whose author was (un)followed and its row.
 */
public class FollowResultEvent {
    public FeedListBean feed;
    public int position;
}
