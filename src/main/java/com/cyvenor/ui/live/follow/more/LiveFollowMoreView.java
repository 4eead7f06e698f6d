package com.cyvenor.ui.live.follow.more;

import android.support.annotation.Nullable;

import com.cyvenor.ui.live.follow.model.FollowUserItem;

import java.util.List;

/**
 * A follow-more page, told the answers of LiveFollowMorePresenter.
 */
public interface LiveFollowMoreView {

    /** A follow (2) or unfollow (1) of uid has been answered. */
    void onFollowResult(@Nullable String uid, int followStatus);

    /** The list load started (true) or ended (false). */
    void onRefreshStateChanged(boolean isRefreshing);

    void onRefresh();

    /** The loaded list, replacing the shown one. */
    void showFollowList(@Nullable List<FollowUserItem> items);
}
