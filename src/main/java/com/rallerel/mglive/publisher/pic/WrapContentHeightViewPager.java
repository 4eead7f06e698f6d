/*
 * A ViewPager whose height follows its tallest child. Each measure pass measures every child with
 * the incoming specs and passes the largest height as an EXACTLY spec to ViewPager's own
 * onMeasure. The first pass also posts one extra requestLayout, so a second measure can count
 * pages added after the first pass.
 */
package com.rallerel.mglive.publisher.pic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.live.tools.toolkit.logger.Logger;

/**
 * 高度自适应子视图的ViewPager
 * 测量所有子视图，以其中最大的高度作为自身高度
 */
public class WrapContentHeightViewPager extends ViewPager {
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True until the first measure; it ensures only one extra layout pass is posted for the view's
     * lifetime.
     */
    boolean needsRelayout = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
            int childHeight = child.getMeasuredHeight();
            if (childHeight > maxChildHeight) {
                maxChildHeight = childHeight;
            }
        }
        Logger.log("emoji", "getChildCount: " + getChildCount() + " child on Measure height:" + maxChildHeight);
        // With no children the height is 0, so the pager collapses until pages are added.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
        if (needsRelayout) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
            needsRelayout = false;
        }
    }
}
