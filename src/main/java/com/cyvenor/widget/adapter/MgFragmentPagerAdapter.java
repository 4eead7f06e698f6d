package com.cyvenor.widget.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The app's base of fragment pagers that keep their pages' fragments.
 */
public abstract class MgFragmentPagerAdapter extends FragmentPagerAdapter {

    public MgFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
