/*
 * Builds pager pages from a list of TabItem descriptors: each page is created by reflectively
 * instantiating the item's fragment class, and its Bundle, if any, is attached as the fragment's
 * arguments. getItem returns null instead of throwing when the list is unset, the position is out
 * of range, the item is null, or instantiation fails. The page count follows the list size, with
 * zero for a null list.
 */
package com.cyvenor.ui.personalhomepage.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;

import java.util.List;

public class HomePageTabAdapter extends MGFragmentStatePagerAdapter {
    private List<TabItem> mDataList;

    public HomePageTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setDataList(List<TabItem> mDataList) {
        this.mDataList = mDataList;
    }

    @WithTryCatchRuntime
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The bounds check keeps a stale position from reading past a list that was replaced with
        // a shorter one.
        if (mDataList != null && position >= 0 && position < mDataList.size()) {
            TabItem item = mDataList.get(position);
            if (item != null) {
                try {
                    // newInstance needs an accessible no-argument constructor; when it is missing
                    // or not public, the caught exception is printed and null is returned. The
                    // class must be a Fragment subclass for the cast to succeed.
                    fragment = (Fragment) item.fragmentClass.newInstance();
                    if (fragment != null && item.mBundle != null) {
                        fragment.setArguments(item.mBundle);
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
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Describes one tab: which fragment class to create, the arguments to pass it, and a name that
     * nothing in this adapter reads.
     */
    public static class TabItem {

        public Bundle mBundle;
        public Class fragmentClass;
        public String mName;

        public TabItem(Bundle mBundle, Class fragmentClass, String mName) {
            this.mBundle = mBundle;
            this.fragmentClass = fragmentClass;
            this.mName = mName;
        }
    }
}
