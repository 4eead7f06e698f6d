/*
 * Shows one dot image per page in a row or a column and keeps the dot for the current page in its
 * selected drawable. setIndicatorCount rebuilds the dots and keeps the current page when it still
 * fits; onPageSelected then swaps drawables as pages change.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.ui.R;

import java.util.ArrayList;

public class IndicatorLayout extends LinearLayout {
    private ArrayList<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Index 0 holds the unselected drawable and index 1 the selected one.
     */
    private int[] indicatorRes = { R.drawable.banner_indicator_unselect, R.drawable.banner_indicator_select };
    /**
     * Raw pixels on both sides along the layout direction, so neighbouring dots sit 12px apart.
     */
    private int mPadding = 6;
    private int mPos;

    public IndicatorLayout(Context context) {
        super(context);
    }

    public IndicatorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dots already built keep their images until the next count or page change.
     */
    public void setIndicatorRes(@DrawableRes int unselect, @DrawableRes int select) {
        indicatorRes[0] = unselect;
        indicatorRes[1] = select;
    }

    public void setIndicatorCount(int size) {
        removeAllViews();
        indicatorViews.clear();
        // Zero or one page hides the strip; the stored position is kept.
        if (size <= 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // E.g. a stored page 4 with a new count of 3 resets to the first dot.
            if (mPos >= size) {
                mPos = 0;
            }

            for (int i = 0; i < size; i++) {
                ImageView indicator = new ImageView(getContext());
                // Orientation is read on each call, so set it before the count.
                if (getOrientation() == LinearLayout.VERTICAL) {
                    indicator.setPadding(0, mPadding, 0, mPadding);
                } else {
                    indicator.setPadding(mPadding, 0, mPadding, 0);
                }
                if (i == mPos) {
                    indicator.setImageResource(indicatorRes[1]);
                } else {
                    indicator.setImageResource(indicatorRes[0]);
                }
                indicatorViews.add(indicator);
                addView(indicator);
            }
        }
    }

    /**
     * A position outside the dots highlights none, but it is still stored for the next rebuild.
     */
    public void onPageSelected(int position) {
        mPos = position;
        int size = indicatorViews.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                indicatorViews.get(i).setImageResource(indicatorRes[1]);
            } else {
                indicatorViews.get(i).setImageResource(indicatorRes[0]);
            }
        }
    }
}
