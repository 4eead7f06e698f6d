/*
 * Supplies fragments to a ViewPager from a caller-owned list that is held by reference, not
 * copied. getCount reads that list live, so setList, destroyItem and outside changes to the list
 * all change the page count.
 */
package com.cyvenor.noah.module_main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NormalFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public NormalFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // After the base class detaches the page, the same fragment object is also dropped from
        // the list, so getCount shrinks by one and later positions shift down.
        mFragments.remove(object);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0:mFragments.size();
    }

    public void setList(List<Fragment> fragments) {
        // A null list, which the constructor allows, is replaced with a new one here; otherwise
        // the existing list is emptied and refilled in place. No change notification is sent.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        mFragments.addAll(fragments);
    }

}
