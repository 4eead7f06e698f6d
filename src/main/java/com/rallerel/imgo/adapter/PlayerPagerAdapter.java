/*
 * Pages through a list of fragments the caller supplies. The page count is the list size, each
 * position returns the fragment at that index, and an absent list gives zero pages and null items.
 */
package com.rallerel.imgo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallerel.imgo.fragment.BaseFragment;

import java.util.List;

/**
 * ViewPager适配器
 */
public class PlayerPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    /**
     * 实例化adapter的时候接收数据
     */
    public PlayerPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
    }

}
