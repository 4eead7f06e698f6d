/*
 * Pager adapter for the download center that maps positions to fragments and reads the page count
 * and titles from the activity's mTabs list. Position 0 gives a download fragment, position 1 an
 * update fragment, and any other position a plain empty Fragment.
 */
package com.talvibex.reconfiguration.activity.download;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvibex.reconfiguration.fragment.download.GHCanUpdateFragment;
import com.talvibex.reconfiguration.fragment.download.GHDownloadFragment;

class GHDownloadCenterActivity$2 extends FragmentPagerAdapter {
    final GHDownloadCenterActivity activity;

    GHDownloadCenterActivity$2(GHDownloadCenterActivity downloadcenteractivity, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        activity = downloadcenteractivity;
    }

    @Override
    public Fragment getItem(int i)
    {
        Fragment fragment = null;
        if(i == 0)
            fragment = GHDownloadFragment.newInstance();
        else
        if(i == 1)
            fragment = GHCanUpdateFragment.newInstance();
        else
            fragment = new Fragment();
        return fragment;
    }

    @Override
    public int getCount()
    {
        int i;
        // A null mTabs gives zero pages, so the pager shows nothing until initUI has built the
        // list.
        if(activity.mTabs == null)
            i = 0;
        else
            i = activity.mTabs.size();
        return i;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int i)
    {
        CharSequence title = "";
        // When mTabs is null the title stays the empty string rather than null.
        if(activity.mTabs != null)
            title = activity.mTabs.get(i);
        return title;
    }
}
