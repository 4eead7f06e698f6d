package com.cyvenor.ui.fantuan.recommend.view;

import com.cyvenor.ui.fantuan.recommend.FeedItem;

import java.util.List;

/**
 * What FantuanRecommendPresenter shows: the square or latest feeds, the square's tip, errors.
 */
public interface FantuanRecommendView {

    void showSquareList(List<FeedItem> list);

    void showNewList(List<FeedItem> list);

    void showTips(String tips);

    void showError(String message);
}
