package com.sollalix.zhuishushenqi.ui.home;

import android.support.v4.view.ViewPager;

/**
 * The page shown marks its bottom tab.
 */
final class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedTab = position;
        activity.tabLayout.setCurrentTab(position);
    }
}
