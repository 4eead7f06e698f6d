/*
 * PagerAdapter over a fixed list of prebuilt views: each page object is the view itself, added to
 * the container when instantiated and removed when destroyed, and isViewFromObject matches by
 * identity.
 */
package com.rallerel.player.barrage.ui.grid;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BarragePagerAdapter extends PagerAdapter {
    private List<View> mItemViews;

    public BarragePagerAdapter(List<View> views) {
        // The list is kept by reference, so later changes to it affect these calls, though the
        // pager sees a new count only after notifyDataSetChanged.
        this.mItemViews = views;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = mItemViews.get(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mItemViews.get(position));
    }

    @Override
    public int getCount() {
        return mItemViews == null ? 0 : mItemViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
