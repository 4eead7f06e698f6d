/*
 * Pager adapter that remembers the fragment last passed to setPrimaryItem. After each finishUpdate
 * it sets that fragment's user-visible hint back to true, after the superclass has run. Every page
 * object must be a support Fragment, or the cast fails.
 */
package com.ixvonor.gamecenter.ui.base;

import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

public abstract class MangoGamesFragmentStatePagerAdapter extends FixedFragmentStatePagerAdapter {
    private Fragment mCurrentPrimaryItem;

    public MangoGamesFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentPrimaryItem = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (mCurrentPrimaryItem != null) {
            mCurrentPrimaryItem.setUserVisibleHint(true);
        }
    }

    public Fragment getCurrentPrimaryItem() {
        return mCurrentPrimaryItem;
    }
}
