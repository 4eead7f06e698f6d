package com.cyvenor.ui.live.follow.recommend;

import android.support.annotation.Nullable;

import com.cyvenor.ui.live.follow.model.FollowListItem;

import java.util.List;

/**
 * The follow-recommendation page and what its presenter tells it.
 */
public interface FollowRecommendContract {

    interface FollowRecommendView {
        /** A row changed (a follow answered); tag is the user id, loginType 2 a new sign-in. */
        void onDataChanged(@Nullable String tag, int loginType);

        void onRefreshStateChanged(boolean isRefreshing);

        /** A fresh list: the tips above it (may be null) and its rows. */
        void onListLoaded(@Nullable String tips, @Nullable List<FollowListItem> items);
    }
}
