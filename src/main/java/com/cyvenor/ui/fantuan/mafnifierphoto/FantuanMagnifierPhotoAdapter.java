/*
 * Supplies pages to a fragment state pager from a list of FragmentItem entries, each pairing a
 * Fragment class with an optional argument Bundle. getCount reports the list size. getItem builds
 * a new fragment for a position on demand and attaches that entry's Bundle as its arguments. The
 * constructor stores the list as given, so the adapter reads whatever the list holds at the time
 * of each call.
 */
package com.cyvenor.ui.fantuan.mafnifierphoto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.mafnifierphoto.fragment.MagnifierPhotoFragment;
import com.cyvenor.ui.fantuan.mafnifierphoto.fragment.MagnifierPhotoRecommendFragment;
import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;

import java.util.List;

public class FantuanMagnifierPhotoAdapter extends MGFragmentStatePagerAdapter {

    /**
     * May be null; getCount then returns 0 and getItem returns null for every position.
     */
    private List<FragmentItem> mDataList;

    /**
     * When clazz is neither of the two known page classes, getItem creates it by reflection, so it
     * must then be a Fragment with an accessible no-argument constructor.
     */
    public static class FragmentItem {
        public Class clazz;
        public Bundle bundle;

        public FragmentItem(Class clazz, Bundle bundle) {
            this.clazz = clazz;
            this.bundle = bundle;
        }
    }

    public FantuanMagnifierPhotoAdapter(FragmentManager fm, List<FragmentItem> dataList) {
        super(fm);
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @WithTryCatchRuntime
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A null list, an out-of-range position such as 3 in a three-entry list, or a null entry
        // each yield a null fragment.
        if (mDataList != null && position >= 0 && position < mDataList.size()) {
            FragmentItem fragmentItem = mDataList.get(position);
            if (fragmentItem != null) {
                try {
                    // The two known page types are built directly; any other class goes through
                    // newInstance.
                    if (fragmentItem.clazz == MagnifierPhotoFragment.class) {
                        fragment = new MagnifierPhotoFragment();
                    } else if (fragmentItem.clazz == MagnifierPhotoRecommendFragment.class) {
                        fragment = new MagnifierPhotoRecommendFragment();
                    } else {
                        fragment = (Fragment) fragmentItem.clazz.newInstance();
                    }
                    if (fragment != null && fragmentItem.bundle != null) {
                        fragment.setArguments(fragmentItem.bundle);
                    }
                } catch (InstantiationException e) {
                    // If reflective creation fails, the exception is printed and this position
                    // gets null.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return fragment;
    }
}
