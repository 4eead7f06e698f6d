/*
 * Passes the like count reported by the barrage view to the favour view's autoFavour, skipping it
 * while favourView is null.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.view.BarrageView.BarrageGetLikeNumCallback;

class PerfectHolidayLikeNumListener implements BarrageGetLikeNumCallback {
    final LivePerfectHolidayActivity activity;

    @Override
    public void danmuGetLikeNum(int likes) {
        if (activity.favourView != null) {
            activity.favourView.autoFavour(likes);
        }
    }

    PerfectHolidayLikeNumListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
