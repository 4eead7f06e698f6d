/*
 * Supplies the vote detail pager with one VoteDetailFragment per tab title, reusing instances from
 * the outer fragment's fragmentCache and passing each its vote list type through its arguments.
 */
package com.cyvenor.ui.fantuan.vote;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;

class FantuanVoteDetailFragment$2 extends MGFragmentStatePagerAdapter {

    final FantuanVoteDetailFragment fantuanVoteDetailFragment;

    FantuanVoteDetailFragment$2(FantuanVoteDetailFragment fragment, FragmentManager fragmentmanager) {
        super(fragmentmanager);
        fantuanVoteDetailFragment = fragment;
    }

    public Fragment getOrCreateFragment(int i) {
        Fragment fragment;
        // Instances are keyed by position, so asking again for a position returns the same
        // fragment, not a new one.
        if(fantuanVoteDetailFragment.fragmentCache.get(i) != null) {
            fragment = (Fragment) fantuanVoteDetailFragment.fragmentCache.get(i);
        }else {
            fragment = (Fragment) new VoteDetailFragment();
            fantuanVoteDetailFragment.fragmentCache.put(i, (VoteDetailFragment) fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fantuanVoteDetailFragment.tabTitles.size();
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Positions at or past the title count yield null; with two titles only 0 and 1 produce
        // fragments.
        if(i < fantuanVoteDetailFragment.tabTitles.size()) {
            Fragment fragment1 = getOrCreateFragment(i);
            if(fragment1 != null) {
                Bundle bundle = new Bundle();
                // Position 0 gets type 0 (TAB_TYPE_ING) and position 1 gets type 1
                // (TAB_TYPE_SUCCESS); each call replaces earlier arguments with a fresh Bundle.
                if(i == 0) {
                    bundle.putInt("ft_vote_type_key", 0);
                }else if(i == 1) {
                    bundle.putInt("ft_vote_type_key", 1);
                }
                fragment1.setArguments(bundle);
            }
            fragment = fragment1;
        }
        return fragment;
    }
}
