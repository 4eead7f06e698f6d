/*
 * Deprecated ViewPager adapter that adds nothing to CommonViewPagerAdapter; it only passes the
 * FragmentManager to the parent constructor.
 */
package com.talvibex.reconfiguration.adapter.welfare;

import android.support.v4.app.FragmentManager;

import com.talvibex.reconfiguration.adapter.common.CommonViewPagerAdapter;

/**
 * 主页ViewPage adapter
 */
@Deprecated
public class MainViewPageAdapter extends CommonViewPagerAdapter {

    public MainViewPageAdapter(FragmentManager fm) {
        super(fm);
    }


}
