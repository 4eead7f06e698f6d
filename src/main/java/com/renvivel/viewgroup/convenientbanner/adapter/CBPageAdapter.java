/*
 * Supplies banner pages to a ViewPager and, when looping is on, multiplies the data count by 300
 * so the pager seems endless, with each virtual position mapped to a data index by modulo. Each
 * page view is built by a PageItem from the ItemFactory. The PageItem is stored on the view under
 * cb_item_tag, and the view's plain tag holds the data index as a string so later walks can find
 * the page for the current item. After each pager update it moves the pager off the first or last
 * virtual slot without animation, using the CBLoopViewPager given to setLoopViewPager, so that
 * link must exist before the first update. Resume, pause, release, selection and playability calls
 * walk the pager's live child views and forward to their PageItems.
 */
package com.renvivel.viewgroup.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.renvivel.viewgroup.convenientbanner.holder.ItemFactory;
import com.renvivel.viewgroup.convenientbanner.holder.PageItem;
import com.renvivel.viewgroup.convenientbanner.view.CBLoopViewPager;
import com.teltenix.R;

import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {

    private boolean canLoop = true;//是否可以循环
    /**
     * With 4 items and looping on, getCount returns 4 * 300 = 1200 virtual positions.
     */
    private final int loopMultiplier = 300;//循环的倍数
    protected List<T> mDatas;
    protected ItemFactory itemFactory;
    private CBLoopViewPager loopViewPager;
    /**
     * Holds a data index, not a virtual position; -1 means nothing has been selected yet, which
     * makes isCurrentPlayable fall back to the first child.
     */
    private int lastSelectedPosition = -1;//上一次播放的位置

    public CBPageAdapter(ItemFactory itemFactory, List<T> datas) {
        this.itemFactory = itemFactory;
        mDatas = datas;
    }

    /**
     * Example with 4 items: virtual position 1203 gives 1203 % 4 = 3. An empty or null list
     * returns 0 so the modulo never divides by zero.
     */
    public int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0)
            return 0;
        return position % realCount;
    }

    @Override
    public int getCount() {
        return canLoop ? getRealCount() * loopMultiplier : getRealCount();
    }

    public int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null view is passed, so every instantiated page gets a freshly created PageItem and
        // view rather than a reused one.
        View view = getView(getRealPosition(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        View view = (View) object;
        // The PageItem is released with the data index, not the virtual position, before its view
        // leaves the container.
        PageItem pageItem = (PageItem) view.getTag(R.id.cb_item_tag);
        int real = getRealPosition(position);
        if (pageItem != null) {
            pageItem.onRelease(real);
        }
        container.removeView(view);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Virtual slot 0 jumps to getFristItem, which is realCount when looping, and the last slot
        // jumps to getLastItem (realCount - 1). With 4 items, slot 0 becomes 4 and slot 1199
        // becomes 3, so the user can keep swiping in both directions.
        int position = loopViewPager.getCurrentItem();
        if (position == 0) {
            position = loopViewPager.getFristItem();
        } else if (position == getCount() - 1) {
            position = loopViewPager.getLastItem();
        }

        // Any IllegalStateException from this jump is ignored so the update still finishes.
        try {
            loopViewPager.setCurrentItem(position, false);
        } catch (IllegalStateException e) {

        }
    }

    /**
     * The position here is already a data index. The string tag set below is what updatePlayState
     * and isCurrentPlayable compare against the current index, so it must stay the plain decimal
     * index.
     */
    public View getView(int position, View view, ViewGroup container) {
        PageItem<T> pageItem;
        if (view == null) {
            pageItem = (PageItem<T>) itemFactory.createItem(position);
            view = pageItem.createView(container.getContext(), mDatas.get(position));
            view.setTag(R.id.cb_item_tag, pageItem);
            view.setTag(String.valueOf(position));
        } else {
            pageItem = (PageItem<T>) view.getTag(R.id.cb_item_tag);
        }
        // updateView runs for new and passed-in views alike, but only when there is data to bind.
        if (mDatas != null && !mDatas.isEmpty()) {
            pageItem.updateView(container.getContext(), position, mDatas.get(position));
        }
        return view;
    }

    /**
     * Only the pages the ViewPager currently keeps as children are resumed; pages not yet
     * instantiated get no call.
     */
    public void resumeItems(View view) {
        if (view instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) view;
            int childCount = viewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (viewPager.getChildAt(i) != null) {
                    PageItem pageItem = (PageItem) viewPager.getChildAt(i).getTag(R.id.cb_item_tag);
                    if (pageItem != null)
                        pageItem.onResume();
                }
            }
        }
    }


    public void pauseItems(View view) {
        if (view instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) view;
            int childCount = viewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (viewPager.getChildAt(i) != null) {
                    PageItem pageItem = (PageItem) viewPager.getChildAt(i).getTag(R.id.cb_item_tag);
                    if (pageItem != null)
                        pageItem.onPause();
                }
            }
        }
    }

    /**
     * Unlike destroyItem, each PageItem here is released with its child index inside the pager.
     */
    public void releaseAll() {
        int childCount = loopViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (loopViewPager.getChildAt(i) != null) {
                PageItem pageItem = (PageItem) loopViewPager.getChildAt(i).getTag(R.id.cb_item_tag);
                if (pageItem != null)
                    pageItem.onRelease(i);
            }
        }
    }


    /**
     * The early return keeps repeated scroll callbacks from re-selecting the same page. Example
     * with 4 items: current item 1206 maps to index 2, and the child tagged "2" gets onSelected
     * while every other child gets onUnselected.
     */
    public void updatePlayState(View view) {
        if (view instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) view;
            int currentItem = getRealPosition(viewPager.getCurrentItem());
            if (currentItem == lastSelectedPosition) {
                return;
            }
            int childCount = viewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (String.valueOf(currentItem).equals(viewPager.getChildAt(i).getTag())) {
                    PageItem pageItem = (PageItem) viewPager.getChildAt(i).getTag(R.id.cb_item_tag);
                    if (pageItem != null) {
                        // lastSelectedPosition only changes once a matching child with a PageItem
                        // is found, so a page not yet laid out is retried on the next call.
                        lastSelectedPosition = currentItem;
                        pageItem.onSelected();
                    }
                } else {
                    PageItem pageItem = (PageItem) viewPager.getChildAt(i).getTag(R.id.cb_item_tag);
                    if (pageItem != null)
                        pageItem.onUnselected();
                }
            }
        }
    }

    /**
     * Before any selection, the first child stands in for the current page. After that, the child
     * whose tag matches the current data index is used, and false is returned when no PageItem is
     * found.
     */
    public boolean isCurrentPlayable() {
        PageItem pageItem = null;
        if (lastSelectedPosition != -1) {
            int childCount = loopViewPager.getChildCount();
            int currentItem = getRealPosition(loopViewPager.getCurrentItem());
            for (int i = 0; i < childCount; i++) {
                if (String.valueOf(currentItem).equals(loopViewPager.getChildAt(i).getTag())) {
                    pageItem = (PageItem) loopViewPager.getChildAt(i).getTag(R.id.cb_item_tag);
                    break;
                }
            }
        } else {
            if (loopViewPager.getChildAt(0) == null) {
                return false;
            }
            pageItem = (PageItem) loopViewPager.getChildAt(0).getTag(R.id.cb_item_tag);
        }
        return pageItem != null ? pageItem.isPlayable() : false;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setLoopViewPager(CBLoopViewPager viewPager) {
        this.loopViewPager = viewPager;
    }
}
