package com.cyvenor.ui.fantuan.recommend;

/**
 * What a feed row asks its page to do (load a post's voice replies, vote, follow from a card...):
 * action tells which, position and childPosition where, and the adapter is the list to update.
 */
public interface FeedActionListener {

    void onAction(int action, int position, FantuanRecommendItem item, int childPosition, FantuanRecommendAdapter adapter);
}
