/*
 * Serves a fixed list of fragments to a ViewPager by position. Because getItemPosition always
 * returns POSITION_NONE, a data-set change makes the pager drop and rebuild every page, so a list
 * swapped in through setFragments takes effect.
 */
package com.cyvenor.ui.follow;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddFollowAdapter extends MGFragmentStatePagerAdapter {

    /**
     * Keeps its own copy, so later changes to the caller's list do not reach the pager.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public AddFollowAdapter(FragmentManager fm, List<Fragment> fl) {
        super(fm);
        // A null list leaves the copy empty, so getCount returns 0.
        if (fl!=null) {
            fragments.clear();
            fragments.addAll(fl);
        }
    }

    /**
     * A null list is ignored and the old fragments stay. This method does not notify the pager
     * itself.
     */
    public void setFragments(List<Fragment> fl){
        if(fl != null){
            fragments.clear();
            fragments.addAll(fl);
        }
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
