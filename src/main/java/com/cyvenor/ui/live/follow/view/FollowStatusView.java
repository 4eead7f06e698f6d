package com.cyvenor.ui.live.follow.view;

import android.support.annotation.Nullable;

/**
 * A live page that shows one artist's follow status change (1 not followed, 2 followed).
 */
public interface FollowStatusView {

    void onFollowStatusChanged(@Nullable String artistId, int followStatus);
}
