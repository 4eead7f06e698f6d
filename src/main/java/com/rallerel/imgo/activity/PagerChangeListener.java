/*
 * Keeps the tab indicator, tab buttons and comment panel in step with the view pager. While
 * scrolling it slides the indicator by half a screen width per page; when a page is selected it
 * checks that page's tab, animates the comment panel and enables comment scrolling only on the
 * second page.
 */
package com.rallerel.imgo.activity;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.ScreenUtil;

class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final VideoPlayerActivity activity;

    PagerChangeListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        RelativeLayout.LayoutParams paramsCursor = (RelativeLayout.LayoutParams) activity.tabIndicator.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth();
        // E.g. screen width 1080, panelLeftMargin 20, position 0, offset 0.5 gives 270 + 20 + 0 =
        // 290; position 1, offset 0 gives 0 + 20 + 540 = 560.
        paramsCursor.leftMargin = (int) (screenWidth * positionOffset / 2) + (activity.panelLeftMargin + screenWidth * position / 2);
        activity.tabIndicator.setLayoutParams(paramsCursor);
    }

    @Override
    public void onPageSelected(int position) {
        // Switches on the pager's current item rather than the position argument; items other than
        // 0 and 1 change nothing.
        switch (activity.viewPager.getCurrentItem()) {
        case 0:
            activity.tabDetail.setChecked(true);
            // Below API 11 the nineoldandroids ObjectAnimator drives a "bottomMargin" property on
            // panelWrapper, which needs a setter of that name; newer versions translate the
            // content view instead. 1 - height gives e.g. -399 for a height of 400.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                com.nineoldandroids.animation.ObjectAnimator.ofInt(activity.panelWrapper,"bottomMargin",new int[] { 0, 1 - activity.commentPanelContent.getHeight() }).setDuration(300L).start();
            } else {
                com.nineoldandroids.view.ViewPropertyAnimator.animate(activity.commentPanelContent).setDuration(300L).translationY(0F);
            }
            // The first page turns comment scrolling off and notifies the activity; the second
            // page only turns scrolling on.
            activity.commentFragment.setScrollEnabled(false);
            activity.onIntroductionSelected();
            break;
        case 1:
            activity.tabComment.setChecked(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                com.nineoldandroids.animation.ObjectAnimator.ofInt(activity.panelWrapper, "bottomMargin", new int[] { 1 - activity.commentPanelContent.getHeight(), 0 }).setDuration(300L).start();
            } else {
                com.nineoldandroids.view.ViewPropertyAnimator.animate(activity.commentPanelContent).setDuration(300L).translationY(-activity.commentPanelContent.getHeight());
            }
            activity.commentFragment.setScrollEnabled(true);
            break;
        }
    }
}
