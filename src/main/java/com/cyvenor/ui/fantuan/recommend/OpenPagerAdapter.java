package com.cyvenor.ui.fantuan.recommend;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment pager whose pages can be added, removed and moved: each page remembers the data it
 * was made for, and after a change a page stays where getDataPosition now finds its data, or is
 * dropped when its data is gone.
 */
public abstract class OpenPagerAdapter<T> extends FragmentStatePagerAdapter {

    private final Map<Object, T> mPageData = new HashMap<>();

    public OpenPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The data of the page at a position, or null past the end. */
    protected abstract T getItemData(int position);

    protected abstract boolean dataEquals(T oldData, T newData);

    /** Where the data now stands, or -1. */
    protected abstract int getDataPosition(T data);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        mPageData.put(page, getItemData(position));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mPageData.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        T data = mPageData.get(object);
        if (data == null) {
            return PagerAdapter.POSITION_NONE;
        }
        int position = getDataPosition(data);
        if (position < 0 || position >= getCount()) {
            return PagerAdapter.POSITION_NONE;
        }
        T now = getItemData(position);
        // A page keeps its place when the data there is the same, or is the data it was made for.
        return now == data || dataEquals(data, now) ? position : PagerAdapter.POSITION_NONE;
    }
}
