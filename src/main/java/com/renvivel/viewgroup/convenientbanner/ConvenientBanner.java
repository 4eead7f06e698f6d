package com.renvivel.viewgroup.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvivel.viewgroup.convenientbanner.adapter.CBPageAdapter;
import com.renvivel.viewgroup.convenientbanner.holder.ItemFactory;
import com.renvivel.viewgroup.convenientbanner.listener.CBPageChangeListener;
import com.renvivel.viewgroup.convenientbanner.listener.OnItemClickListener;
import com.renvivel.viewgroup.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages that loops (the last page is followed by the first), can turn by itself
 * every few seconds, and can show a row of dots for the current page. Pages are made by the
 * ItemFactory given to setPages; taps and page changes report data indexes.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final ArrayList<ImageView> indicatorViews = new ArrayList<>();
    private CBPageAdapter<T> pageAdapter;
    private CBPageChangeListener indicatorListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private List<T> datas;
    private boolean canLoop = true;
    private boolean turning;
    private long turningMillis;
    private final Runnable turnTask = this::turnPage;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicatorContainer, params);
    }

    public ConvenientBanner<T> setPages(ItemFactory itemFactory, List<T> datas) {
        this.datas = datas;
        pageAdapter = new CBPageAdapter<>(itemFactory, datas);
        viewPager.setAdapter(pageAdapter, canLoop);
        return this;
    }

    public void notifyDataSetChanged() {
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    /** Dots under the pages: ids[0] for the others, ids[1] for the current one. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorContainer.removeAllViews();
        indicatorViews.clear();
        int count = datas == null ? 0 : datas.size();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(4, 0, 4, 0);
            dot.setImageResource(i == getCurrentItem() ? ids[1] : ids[0]);
            indicatorViews.add(dot);
            indicatorContainer.addView(dot);
        }
        indicatorListener = new CBPageChangeListener(indicatorViews, ids);
        indicatorListener.setOnPageChangeListener(pageChangeListener);
        viewPager.setOnPageChangeListener(indicatorListener);
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorContainer.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorContainer.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
        if (indicatorListener != null) {
            indicatorListener.setOnPageChangeListener(listener);
        } else {
            viewPager.setOnPageChangeListener(listener);
        }
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        viewPager.setOnItemClickListener(listener);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        viewPager.setCanLoop(canLoop);
    }

    /** Whether a finger can swipe the pages; turning by itself goes on either way. */
    public void setManualPageable(boolean manualPageable) {
        viewPager.setCanScroll(manualPageable);
    }

    /** The data index of the page shown. */
    public int getCurrentItem() {
        return viewPager.getRealItem();
    }

    /** Shows the page of the given data index. */
    public void setcurrentitem(int index) {
        if (viewPager.getAdapter() == null) {
            return;
        }
        viewPager.setCurrentItem((canLoop ? viewPager.getFristItem() : 0) + index, false);
    }

    public CBLoopViewPager getViewPager() {
        return viewPager;
    }

    /** Turns to the next page every millis until stopTurning. */
    public ConvenientBanner<T> startTurning(long millis) {
        stopTurning();
        turning = true;
        turningMillis = millis;
        postDelayed(turnTask, millis);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }

    /** The number of pages (of data). */
    public int getCount() {
        return pageAdapter == null ? 0 : pageAdapter.getRealCount();
    }

    /** Turns to the next page now. */
    public void showNextPage() {
        if (pageAdapter != null && pageAdapter.getRealCount() > 0) {
            int next = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(!canLoop && next >= pageAdapter.getCount() ? 0 : next);
        }
    }

    /** The pages pause (a playing page stops), and so does the turning. */
    public void pause() {
        removeCallbacks(turnTask);
        if (pageAdapter != null) {
            pageAdapter.pauseItems(viewPager);
        }
    }

    public void resume() {
        if (pageAdapter != null) {
            pageAdapter.resumeItems(viewPager);
        }
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningMillis);
        }
    }

    /** Every page lets its content go. */
    public void releaseAll() {
        if (pageAdapter != null) {
            pageAdapter.releaseAll();
        }
    }

    private void turnPage() {
        if (!turning || viewPager.getAdapter() == null || viewPager.getAdapter().getRealCount() == 0) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        if (!canLoop && next >= viewPager.getAdapter().getCount()) {
            next = 0;
        }
        viewPager.setCurrentItem(next);
        postDelayed(turnTask, turningMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}
