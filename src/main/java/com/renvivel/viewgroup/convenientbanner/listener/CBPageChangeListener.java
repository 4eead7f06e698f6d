/*
 * Keeps a row of indicator images in step with the selected page and forwards every pager event to
 * an optional outer listener. The position it receives is used directly as an index into the
 * indicator list, so it must already be a data index from 0 to n-1.
 */
package com.renvivel.viewgroup.convenientbanner.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 默认的Page切换Listener
 */
public class CBPageChangeListener implements ViewPager.OnPageChangeListener {

    private ArrayList<ImageView> indicatorViews;
    /**
     * Index 0 is the image for unselected dots and index 1 is the image for the selected dot.
     */
    private int[] indicatorImageIds;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public CBPageChangeListener(ArrayList<ImageView> indicatorViews, int[] pageIndicatorId) {
        this.indicatorViews = indicatorViews;
        this.indicatorImageIds = pageIndicatorId;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {

        // After the loop, the dot at position shows the selected image and every other dot shows
        // the unselected image.
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(position).setImageResource(indicatorImageIds[1]);
            if (position !=i ) {
                indicatorViews.get(i).setImageResource(indicatorImageIds[0]);
            }
        }

        //这里回调的是从0开始的position
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }
}
