/*
 * Gives a pager the detail screen's tab pages, with each fragment built for the activity's app id.
 * Positions 0 to 2 are detail, gift and news, and position 3 is comments only when enabled. The
 * page count and titles both come from the activity's title list.
 */
package com.talvibex.reconfiguration.activity.details;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import android.support.v4.app.FixedFragmentStatePagerAdapter;
import com.talvibex.reconfiguration.fragment.details.GHCommentFragment;
import com.talvibex.reconfiguration.fragment.details.GHGameDetailsFragment;
import com.talvibex.reconfiguration.fragment.details.GHGiftFragment;
import com.talvibex.reconfiguration.fragment.details.GHNewsFragment;

/**
 * ViewPager Adapter
 */
class GHGameDetailsActivity$4 extends FixedFragmentStatePagerAdapter {
    final GHGameDetailsActivity activity;

    //是否支持评价
    final boolean commentEnabled;

    GHGameDetailsActivity$4(GHGameDetailsActivity activity,
            FragmentManager manager,
            boolean commentEnabled) {
        super(manager);
        this.activity = activity;
        this.commentEnabled = commentEnabled;
    }

    @Override public Fragment getItem(int position) {
        if (position == 0) return GHGameDetailsFragment.newInstance(activity.mAppId);
        if (position == 1) return GHGiftFragment.newInstance(activity.mAppId);
        if (position == 2) return GHNewsFragment.newInstance(activity.mAppId);
        // Any other position, including 3 with comments off, gets an empty Fragment, so the title
        // list alone decides how many pages exist.
        if (position == 3) if (commentEnabled) return GHCommentFragment.newInstance(activity.mAppId);
        return new Fragment();
    }

    @Override public int getCount() {
        // A null title list gives zero pages, so no fragment is built before titles are set.
        if (activity.mTtitles == null) return 0; else return activity.mTtitles.size();
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
        // Titles use the same index as the pages, so the title order must match the fragment order
        // in getItem.
        if (activity.mTtitles == null) return ""; else return (CharSequence) activity.mTtitles.get(position);
    }
}
