/*
 * Pages a fixed list of fragments with matching titles for a tabbed ViewPager. Both lists are kept
 * by reference, and the page count comes from the fragment list alone, so titles needs at least as
 * many entries or getPageTitle throws.
 */
package com.cyvenor.noah.module_main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SearchResultTabAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> mFragments;

    public SearchResultTabAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
