/*
 * Feeds a fragment state pager from a list of FragmentInfo entries, each a fragment class with an
 * optional argument Bundle. getItem builds a fresh fragment by reflection for its position.
 * getItemPosition makes the pager treat every page as changed, so after notifyDataSetChanged all
 * pages are rebuilt from the current list.
 */
package com.cyvenor.ui.channel.common.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;

import java.util.List;

/**
 * 频道页片库adapter
 */
public class ChannelLibraryAdapter extends MGFragmentStatePagerAdapter {

    private List<FragmentInfo> dataList;

    public ChannelLibraryAdapter(FragmentManager fm, List<FragmentInfo> dataList) {
        super(fm);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Out-of-range positions, null entries and classes that cannot be instantiated all yield
        // null, and newInstance needs an accessible no-argument constructor.
        if (dataList != null && position >= 0 && position < dataList.size()) {
            FragmentInfo info = dataList.get(position);
            if (info != null) {
                try {
                    fragment = (Fragment) info.clazz.newInstance();
                    if (fragment != null && info.bundle != null) {
                        fragment.setArguments(info.bundle);
                    }
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        //刷新
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Pairs a fragment class with the arguments given to each instance of it; the bundle may be
     * null.
     */
    public static class FragmentInfo {
        Class clazz;
        Bundle bundle;

        public FragmentInfo(Class clazz, Bundle bundle) {
            this.clazz = clazz;
            this.bundle = bundle;
        }
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }
}
