/*
 * Pager adapter that serves fragments from a list fixed at construction.
 */
package com.rallerel.imgo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment List Adapter
 *
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages.
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment ret = null;
		// Returns null for a null or empty list; otherwise position must lie within the list.
		if (fragments != null && fragments.size() != 0) {
			ret = fragments.get(position);
		}
		return ret;
	}

}
