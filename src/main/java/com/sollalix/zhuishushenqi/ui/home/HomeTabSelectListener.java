package com.sollalix.zhuishushenqi.ui.home;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A tapped bottom tab shows its page.
 */
final class HomeTabSelectListener implements OnTabSelectListener {
    private final HomeActivity activity;

    HomeTabSelectListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        activity.selectedTab = position;
        activity.viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
