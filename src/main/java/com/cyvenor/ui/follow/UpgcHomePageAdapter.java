/*
 * Pager adapter that creates each page's fragment by reflection from an AdapterData class and
 * passes that entry's bundle as the fragment's arguments.
 */
package com.cyvenor.ui.follow;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class UpgcHomePageAdapter extends FragmentStatePagerAdapter
{

    private List<AdapterData> dataList;

    public UpgcHomePageAdapter(FragmentManager fm, List<AdapterData> dataList)
    {
        super(fm);
        this.dataList = dataList;
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment = null;
        // A null list, a null entry, an out-of-range position or a failed instantiation all return
        // null. The class must be a Fragment subclass with an accessible no-argument constructor,
        // because a wrong type throws ClassCastException outside the try.
        if (dataList != null && position >= 0 && position < dataList.size())
        {
            AdapterData adapterData = dataList.get(position);
            if (adapterData != null)
            {
                try
                {
                    fragment = (Fragment)adapterData.clazz.newInstance();
                }
                catch (InstantiationException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                if (fragment != null)
                {
                    if (adapterData.bundle != null)
                    {
                        fragment.setArguments(adapterData.bundle);
                    }
                }
            }
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 切换标签后刷新子界面
     */
    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes every notifyDataSetChanged() destroy and rebuild all pages, so
        // changed data shows fresh fragments.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState()
    {
        return super.saveState();
    }

    /**
     * Holds the fragment class and optional arguments for one page. A null bundle leaves the
     * arguments unset.
     */
    public static class AdapterData
    {
        Class clazz;
        Bundle bundle;

        public AdapterData(Class clazz, Bundle bundle)
        {
            this.clazz = clazz;
            this.bundle = bundle;
        }

    }

}
