/*
 * Supplies a ViewPager with fragments from a replaceable list. setFragments swaps the list, and
 * because every item reports POSITION_NONE, the pager rebuilds all pages from the new list.
 */
package com.cyvenor.ui.player.detail;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class VodDetailPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public VodDetailPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        mFragments = fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or a position past the end yields null instead of throwing.
        return mFragments == null || mFragments.size() <= position ? null : mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null || mFragments.isEmpty() ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes notifyDataSetChanged treat every existing page as gone, so pages are re-fetched
        // from the current list.
        return POSITION_NONE;
    }

    /**
     * Empty body, so pages that leave the retained range are never detached through the
     * superclass.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // Any Throwable from committing the pending fragment transaction is printed and swallowed.
        try {
            super.finishUpdate(container);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
