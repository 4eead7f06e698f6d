/*
 * Page-change listener that keeps the activity in step with the selected page. It refreshes the
 * tab and stores the index in commentData.mTab, then runs page-specific work for pages 0 and 1.
 * Any other position gets only the first two steps.
 */
package com.cyvenor.ui.player;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.rallerel.player.utils.CommentReportHelper;

class VodPlayerPageActivity$43 implements ViewPager.OnPageChangeListener {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$43(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.this$0.tabProvider.refreshTab(position);
        this.this$0.commentData.mTab = position;
        if (position == 0) {
            // Page 0 refreshes the info list, updates the send-comment control, and records a
            // comment exit for the video under "v_play".
            this.this$0.scrollInfoRvTimes(true);
            this.this$0.playerInfoFragment.infoView.showOrHideSendComment();
            CommentReportHelper.commentExit(this.this$0.mVideoId, "v_play");
        } else if (position == 1) {
            this.this$0.scrollCommentRvTimes();
            // clearAnimation cancels any running bar animation before the bar is forced visible,
            // so page 1 always shows the edit bar.
            this.this$0.commentEditLayout.clearAnimation();
            this.this$0.commentEditLayout.setVisibility(View.VISIBLE);
            if (this.this$0.commentListFragment != null) {
                this.this$0.commentListFragment.reportExposure(2);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
