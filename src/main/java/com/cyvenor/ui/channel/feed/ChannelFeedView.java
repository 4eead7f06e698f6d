package com.cyvenor.ui.channel.feed;

import com.cyvenor.net.entity.ChannelIndexEntity;

/** The channel page as the feed presenter sees it: it takes the feed pages that were loaded. */
public interface ChannelFeedView {
    void callbackFeed(ChannelIndexEntity indexEntity);

    void insertFeed(ChannelIndexEntity indexEntity, String moduleId, int position);

    void setItemTag(ChannelIndexEntity indexEntity, String errorCode, int position);
}
