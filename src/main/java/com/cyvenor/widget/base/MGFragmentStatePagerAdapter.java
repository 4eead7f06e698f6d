package com.cyvenor.widget.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The app's base of fragment pagers that keep only the state of pages off screen.
 */
public abstract class MGFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public MGFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
