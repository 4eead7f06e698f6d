/*
 * ViewPager that works with CBPageAdapter to show looping pages. init registers a private listener
 * with the base class, so an outer listener set through setOnPageChangeListener only sees data
 * indices, and every select or scroll also asks the adapter to update play state. setAdapter links
 * the adapter back to this pager and jumps to the first real item. Touch handling can be switched
 * off entirely with canScroll, and a tap that moves less than CLICK_SLOP horizontally reports a
 * click with the current data index.
 */
package com.renvivel.viewgroup.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renvivel.viewgroup.convenientbanner.adapter.CBPageAdapter;
import com.renvivel.viewgroup.convenientbanner.listener.OnItemClickListener;

/**
 * 支持循环的ViewPager
 */
public class CBLoopViewPager extends ViewPager {
    /**
     * Horizontal distance in pixels between down and up below which a gesture counts as a click.
     */
    private static final float CLICK_SLOP = 5f;
    private boolean canScroll = true;
    private boolean canLoop = true;//是否可以循环
    private float downX = 0;
    private float upX = 0;
    private OnItemClickListener itemClickListener;
    private CBPageAdapter adapter;
    /**
     * Receives data indices rather than virtual positions, because it is called from
     * internalPageChangeListener and not registered with the base class.
     */
    ViewPager.OnPageChangeListener outerPageChangeListener;

    public CBLoopViewPager(Context context) {
        super(context);
        init();
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private ViewPager.OnPageChangeListener internalPageChangeListener = new ViewPager.OnPageChangeListener() {


        // Stops duplicate selection callbacks for the same data index. For example, when
        // finishUpdate jumps from virtual 0 to virtual 4 with 4 items, both positions map to 0 and
        // the outer listener hears it only once.
        private float lastSelectedPage = -1;

        @Override
        public void onPageSelected(int position) {
            int realPosition = adapter.getRealPosition(position);
            if (adapter != null) {
                adapter.updatePlayState(CBLoopViewPager.this);
            }

            if (lastSelectedPage != realPosition) {
                this.lastSelectedPage = realPosition;
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (adapter != null) {
                adapter.updatePlayState(CBLoopViewPager.this);
            }

            if (outerPageChangeListener != null) {
                // On the last real page, a scroll past halfway is reported as page 0 with no
                // offset, and less than halfway as the same page with no offset.
                if (position != adapter.getRealCount() - 1) {
                    outerPageChangeListener.onPageScrolled(position, positionOffset,
                            positionOffsetPixels);
                } else {
                    if (positionOffset > .5) {
                        outerPageChangeListener.onPageScrolled(0, 0, 0);
                    } else {
                        outerPageChangeListener.onPageScrolled(position, 0, 0);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            if (outerPageChangeListener != null) {
                outerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * The adapter must be a CBPageAdapter, or the cast throws ClassCastException. Loop mode and
     * the pager link are set before super.setAdapter because getCount depends on canLoop and
     * finishUpdate needs loopViewPager.
     */
    public void setAdapter(PagerAdapter adapter, boolean canLoop) {
        this.adapter = (CBPageAdapter) adapter;
        this.canLoop = canLoop;
        this.adapter.setCanLoop(canLoop);
        this.adapter.setLoopViewPager(this);
        super.setAdapter(this.adapter);
        setCurrentItem(getFristItem(), false);
    }

    public int getFristItem() {

        // When looping, the pager starts at the second copy of the data, for example virtual 4
        // with 4 items, so the user can swipe backwards at once.
        return canLoop ? adapter.getRealCount() : 0;
    }

    public int getLastItem() {
        return adapter.getRealCount() - 1;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // When scrolling is disabled, both touch and intercept return false, so the pager neither
        // pages nor reports clicks.
        if (canScroll) {
            if (itemClickListener != null) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = ev.getX();
                        // Only horizontal travel is measured. A detected click is reported and the
                        // event is still passed to the base class.
                        if (Math.abs(downX - upX) < CLICK_SLOP) {
                            itemClickListener.onItemClick(getRealItem());
                        }
                        downX = 0;
                        upX = 0;
                        break;
                }
            }
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }



    @Override
    public CBPageAdapter getAdapter() {
        return adapter;
    }

    public int getRealItem() {
        // Returns 0 when no adapter is set.
        return adapter != null ? adapter.getRealPosition(super.getCurrentItem()) : 0;
    }

    /**
     * The internal listener stays registered with the base class; the given listener only receives
     * the translated callbacks.
     */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        outerPageChangeListener = listener;
    }

    private void init() {
        super.setOnPageChangeListener(internalPageChangeListener);
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    /**
     * When looping is turned off, the pager first moves to the data index so the same page stays
     * visible after getCount shrinks, and only then refreshes the adapter.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) {
            setCurrentItem(getRealItem(), false);
        }
        if (adapter != null) {
            adapter.setCanLoop(canLoop);
            adapter.notifyDataSetChanged();
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
