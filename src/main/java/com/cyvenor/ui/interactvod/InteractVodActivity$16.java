/*
 * Keeps the activity in step with the selected pager page. On every selection it refreshes the tab
 * views, records the page in commentData.mTab and recalculates the start Y. Page 0 scrolls the
 * info list and updates the send-comment control, then reports leaving the comments. Page 1
 * scrolls the comment list, pins the bottom bar visible, then reports exposure and entry.
 */
package com.cyvenor.ui.interactvod;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.rallerel.player.utils.CommentReportHelper;

class InteractVodActivity$16 implements ViewPager.OnPageChangeListener {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$16(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        this.this$0.vodTabProvider.refreshTab(i);
        // commentData.mTab is written before the branch runs, so anything that later reads mTab
        // already sees the new page.
        this.this$0.commentData.mTab = i;
        this.this$0.calculateStartY();
        // Pages beyond 1 get only the three shared steps above.
        if (i == 0) {
            this.this$0.scrollInfoRv(true);
            this.this$0.playerInfoFragment.commentPanel.showOrHideSendComment();
            CommentReportHelper.commentExit(this.this$0.mVideoId, "v_interactPlay");
        } else if (i == 1) {
            this.this$0.scrollCommentRv();
            // Clearing the animation first stops any bar animation still in progress before the
            // bar is forced to VISIBLE.
            this.this$0.bottomBar.clearAnimation();
            this.this$0.bottomBar.setVisibility(View.VISIBLE);
            if (this.this$0.commentListFragment != null) {
                this.this$0.commentListFragment.reportExposure(2);
            }
            CommentReportHelper.commentEnter();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
