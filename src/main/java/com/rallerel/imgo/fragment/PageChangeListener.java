/*
 * Keeps UserCenterFragment's tab indicator and radio tabs in step with its three-page ViewPager.
 * It slides the indicator as pages scroll and restores the host's title bar whenever a page other
 * than the third is selected.
 */
package com.rallerel.imgo.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.MainActivity;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final UserCenterFragment fragment;

    PageChangeListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.indicatorView.getLayoutParams();
        // Each page owns a third of the screen. For example, screenWidth 1080, indicatorMargin 60,
        // position 1 and offset 0.5 give 60 + 360 + 180 = 600. Unlike initViews, a negative
        // indicatorMargin is not clamped here.
        params.leftMargin = fragment.indicatorMargin + fragment.screenWidth * position / 3
                + (int) (fragment.screenWidth * positionOffset / 3);
        fragment.indicatorView.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
        ((RadioButton) fragment.tabGroup.getChildAt(fragment.currentPage)).setChecked(true);

        if (2 != position) {
            // The cast requires the fragment to be hosted by MainActivity.
            MainActivity mainActivity = (MainActivity) fragment.getActivity();
            mainActivity.restoreTitleBar();
        }
    }
}
