/*
 * Pages through a caller-supplied list of fragments. A null or empty list gives zero pages, and
 * setFragments swaps the list that getCount and getItem read.
 */
package com.rallerel.imgo.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

@SuppressWarnings("unused")
public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }
    
    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    
    
    @Override
    public int getCount() {
        return this.fragments == null ? 0 : this.fragments.size();
    }
    
    @Override
    public Fragment getItem(int position) {
        // Guards only against a null or empty list; other positions must be below getCount.
        return this.fragments == null || this.fragments.size() == 0 ? null : this.fragments.get(position);
    }
    
    
    @Override
    public Parcelable saveState() {
        // Returning null means no fragment state is saved with the pager.
        return null;
    }
    
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on each notifyDataSetChanged,
        // so a swapped list shows up.
        return POSITION_NONE;
    }
}
