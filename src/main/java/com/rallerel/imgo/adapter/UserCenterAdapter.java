/*
 * Serves a list of fragments to a pager, one page per fragment, in list order.
 */
package com.rallerel.imgo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class UserCenterAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    /**
     * With this constructor the list stays null, so the pager gets no pages.
     */
    public UserCenterAdapter(FragmentManager fm) {
        super(fm);
    }

    public UserCenterAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int arg0) {
        // A null or empty list gives null instead of an index error.
        return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(arg0);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
