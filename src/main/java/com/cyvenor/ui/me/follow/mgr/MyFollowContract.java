package com.cyvenor.ui.me.follow.mgr;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * The follows page and what its presenter hands it.
 */
public interface MyFollowContract {

    interface MyFollowView {
        /** The first page: it replaces the list (an empty page keeps the rows shown). */
        void onFollowListLoaded(@Nullable List<MyFollowItem> list);

        void onMoreFollowsLoaded(@Nullable List<MyFollowItem> list);

        void updateFollowState(@Nullable String uid, boolean followed);
    }
}
