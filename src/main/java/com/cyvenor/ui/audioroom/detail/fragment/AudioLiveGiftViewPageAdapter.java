/*
 * Splits a gift list into pages of eight and shows each page as a four-column RecyclerView grid
 * inside a ViewPager. The pager calls getCount, which rounds the gift count up to whole pages. For
 * each position, instantiateItem builds a grid from a copied slice of the list, adds it to the
 * container and records it in pageViews until destroyItem removes both. Every grid adapter gets
 * the same giftType and listener, plus its own page index.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 音频互动礼物页面适配器
 */

public class AudioLiveGiftViewPageAdapter extends PagerAdapter {
    private static final int GRID_COLUMN_COUNT = 4;
    private static final int OVER_SCROLL_MODE = View.OVER_SCROLL_NEVER;

    private final List<LiveGiftEntity> gifts;
    private final Context mContext;
    private GiftListener listener;
    private int giftType;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, View> pageViews = new HashMap<>();

    AudioLiveGiftViewPageAdapter(@NonNull Context context, @Nullable List<LiveGiftEntity> gifts, int giftType, GiftListener listener) {
        super();
        this.gifts = gifts;
        this.mContext = context;
        this.giftType = giftType;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return getPageNum();
    }

    @Override
    @NonNull
    @WithTryCatchRuntime
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View pageView = initView(position);
        container.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageViews.put(position, pageView);

        return pageView;
    }

    @Override
    @WithTryCatchRuntime
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pageViews.remove(position);
    }

    @Override
    @WithTryCatchRuntime
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // A plain identity check is enough because instantiateItem returns the page view itself as
        // the key object.
        return view == o;
    }

    /**
     * 创建一页的布局
     *
     * @param position 当前页数
     * @return 单页视图View
     */
    @WithTryCatchRuntime
    private View initView(int position) {
        RecyclerView page = new RecyclerView(mContext);
        AudioLiveGiftAdapter adapter = new AudioLiveGiftAdapter(getGiftEntities(position), LayoutInflater.from(mContext), giftType, position, listener);
        page.setAdapter(adapter);
        page.setLayoutManager(new GridLayoutManagerWrapper(mContext, GRID_COLUMN_COUNT));
        // With 8 gifts per page and 4 columns, a page holds two rows.
        page.setOverScrollMode(OVER_SCROLL_MODE);
        page.setNestedScrollingEnabled(false);

        return page;
    }

    /**
     * 总页数
     */
    @WithTryCatchRuntime
    private int getPageNum() {
        int count = 0;

        if (gifts != null && !gifts.isEmpty()) {
            int size = gifts.size();
            // Ceiling division: 8 gifts give 1 page, 9 give 2 and 16 give 2. A null or empty list
            // gives 0 pages, so the pager shows nothing.
            count = size % 8 == 0 ? size / 8 : size / 8 + 1;
        }

        return count;
    }


    /**
     * 根据当前页数获取分页过的集合
     *
     * @param pageNum 当页数
     * @return 当前页的Gift集合
     */
    @Nullable
    @WithTryCatchRuntime
    private List<LiveGiftEntity> getGiftEntities(int pageNum) {
        List<LiveGiftEntity> newGifts = null;
        // Returns null for a null list or for a page index at or past the page count.
        if (gifts != null && pageNum < getCount()) {
            int PAGE_SIZE = 8;
            int start = pageNum * PAGE_SIZE;
            int end = start + PAGE_SIZE;

            // The last page may be partial: with 10 gifts, page 1 starts at 8 and its end is
            // clamped from 16 to 10, giving two gifts.
            if (gifts.size() < (start + PAGE_SIZE)) {
                end = gifts.size();
            }

            List<LiveGiftEntity> subList = gifts.subList(start, end);

            // Copying gives the page adapter a list that no longer depends on gifts, because a
            // subList view is invalidated by later structural changes to its backing list.
            newGifts = new ArrayList<>(subList);
        }

        return newGifts;
    }
}
