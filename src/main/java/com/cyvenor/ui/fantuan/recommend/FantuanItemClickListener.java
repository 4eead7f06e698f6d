package com.cyvenor.ui.fantuan.recommend;

import com.rallerel.imgo.widget.CommonViewHolder;

/**
 * Taps on a row of FantuanRecommendAdapter: componentId tells which part of the row was tapped,
 * childPosition which picture or sub-item (0 when none).
 */
public interface FantuanItemClickListener {

    /**
     * Component ids of a feed row's parts, as the page listeners (FantuanDynamicPresenter,
     * DefaultAdapterItemClickListener) handle them: the author, the text (the post's page), the
     * group line, share, comments (the post's page at its comments), praise (the listener toggles
     * it) and more.
     */
    int ACTION_VISIT_PERSONAL_SPACE = 2;
    int ACTION_FEED_DETAIL = 4;
    int ACTION_ENTER_FANTUAN = 7;
    int ACTION_SHARE = 8;
    int ACTION_COMMENT = 9;
    int ACTION_PRAISE = 10;
    int ACTION_UNPRAISE = 10;
    int ACTION_MORE = 13;
    /** The follow button; no page listener acts on it yet. */
    int ACTION_FOLLOW = 25;

    void onItemClick(int componentId, int position, FantuanRecommendItem item, int childPosition);

    void onItemClick(int componentId, CommonViewHolder holder, int position, FantuanRecommendItem item, int childPosition);
}
