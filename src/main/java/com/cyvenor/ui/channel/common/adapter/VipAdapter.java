package com.cyvenor.ui.channel.common.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;

import java.util.List;

/**
 * VIP频道adapter: one page per VIP channel, each a fragment made from its PageItem.
 */
public class VipAdapter extends MGFragmentStatePagerAdapter {

    private final List<PageItem> dataList;

    public VipAdapter(FragmentManager fm, List<PageItem> dataList) {
        super(fm);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (dataList == null || position < 0 || position >= dataList.size() || dataList.get(position) == null) {
            return null;
        }
        PageItem item = dataList.get(position);
        try {
            Fragment fragment = (Fragment) item.clazz.newInstance();
            fragment.setArguments(item.bundle);
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public static class PageItem {
        final Class<?> clazz;
        final Bundle bundle;
        /** A full-screen web page, under a header that may turn transparent. */
        public boolean h5Style;

        public PageItem(Class<?> clazz, Bundle bundle) {
            this.clazz = clazz;
            this.bundle = bundle;
        }
    }
}
