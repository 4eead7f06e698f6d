package com.cyvenor.ui.live.follow.view;

import android.support.annotation.Nullable;

import com.cyvenor.ui.live.follow.model.FollowUser;

import java.util.List;

/**
 * A live page that shows the follow statuses of the artists it lists.
 */
public interface FollowStatusListView {

    void showFollowList(@Nullable List<FollowUser> list);
}
