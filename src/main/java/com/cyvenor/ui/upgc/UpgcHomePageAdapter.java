/*
 * Feeds a state-saving pager from a list of PageItem entries, each pairing a fragment class with
 * optional arguments. getItem builds a fresh fragment by reflection on every call.
 */
package com.cyvenor.ui.upgc;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;

import java.util.List;

public class UpgcHomePageAdapter extends MGFragmentStatePagerAdapter {
    private List<PageItem> dataList;

    public UpgcHomePageAdapter(FragmentManager fragmentManager, List<PageItem> data) {
        super(fragmentManager);
        dataList=data;
    }

    public static class  PageItem{
        public Class clazz;
        public Bundle bundle;

        public PageItem(Class clazz,Bundle bundle){
            this.clazz=clazz;
            this.bundle=bundle;
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        // Returns null for a null list, an out-of-range position, a null item, or a class that
        // cannot be instantiated, such as one without a public no-argument constructor. The same
        // Bundle object is set on each new instance.
        if(dataList==null || position < 0 || position >= dataList.size())return fragment;
        PageItem item=dataList.get(position);
        if(item!=null){
            try {
                fragment= (Fragment) item.clazz.newInstance();
                if(item.bundle!=null)fragment.setArguments(item.bundle);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0: dataList.size() ;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every page after a data change and call getItem
        // again.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        Parcelable parcelable= super.saveState();
        return parcelable;
    }
}
