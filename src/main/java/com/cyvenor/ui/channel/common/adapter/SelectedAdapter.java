package com.cyvenor.ui.channel.common.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道adapter: one page per channel of the navigation, each a fragment made from its PageInfo.
 */
public class SelectedAdapter extends MGFragmentStatePagerAdapter {

    private final List<PageInfo> pages = new ArrayList<>();

    public SelectedAdapter(FragmentManager fm) {
        super(fm);
    }

    /** Pages without titles, one per item, in the items' order. */
    public SelectedAdapter(FragmentManager fm, List<FragmentItem> items) {
        super(fm);
        for (FragmentItem item : items) {
            pages.add(new PageInfo("", item.clazz, item.bundle));
        }
    }

    /** Replaces the pages; the pager rebuilds them all. */
    public void setPages(@Nullable List<PageInfo> newPages) {
        pages.clear();
        if (newPages != null) {
            pages.addAll(newPages);
        }
        notifyDataSetChanged();
    }

    @Nullable
    public PageInfo getPageInfo(int position) {
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        PageInfo info = getPageInfo(position);
        if (info == null || info.clazz == null) {
            return null;
        }
        try {
            Fragment fragment = (Fragment) info.clazz.newInstance();
            fragment.setArguments(info.bundle);
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PageInfo info = getPageInfo(position);
        return info == null ? "" : info.title;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public static class PageInfo {
        public final String title;
        public final Class<?> clazz;
        public final Bundle bundle;

        public PageInfo(String title, Class<?> clazz, Bundle bundle) {
            this.title = title;
            this.clazz = clazz;
            this.bundle = bundle;
        }
    }

    /** A page given only by its fragment class and arguments. */
    public static class FragmentItem {
        public final Class<?> clazz;
        public final Bundle bundle;

        public FragmentItem(Class<?> clazz, Bundle bundle) {
            this.clazz = clazz;
            this.bundle = bundle;
        }
    }
}
