package com.cyvenor.ui.me.follow.feed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * The follow feed tab and what its presenter hands it.
 */
public interface FollowFeedContract {

    interface FollowFeedView {
        void hideLoading();

        void notifyDataSetChanged();

        /** The followed accounts' row. */
        void onFollowListLoaded(@NonNull FollowArtistList list);

        /** The first page: it replaces the dynamics shown. */
        void onFollowListRefreshed(@NonNull List<FollowArtistItem> list);

        void onMoreFollowsLoaded(@NonNull List<FollowArtistItem> list);

        /** Puts followList in right after upper. */
        void onFollowInserted(@Nullable FollowArtistItem upper, @Nullable List<FollowArtistItem> followList);

        /** The feed could not be had: show the last one kept. */
        void loadFromCache();
    }
}
