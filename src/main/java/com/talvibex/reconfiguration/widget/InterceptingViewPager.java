/*
 * A ViewPager that claims a gesture for itself when the finger lifts at a different x than where
 * it went down, and otherwise defers to the standard interception logic. The down position is kept
 * in x so the up event can measure horizontal distance.
 */
package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptingViewPager extends ViewPager {
    private float x;

    public InterceptingViewPager(Context context) {
        super(context);
    }

    public InterceptingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean isFirstPageOrLastPage = true;
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                x = ev.getX();//获取相对于这个view的x
                isFirstPageOrLastPage = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
                float move = ev.getX() - x;
                // A move under 0.2 pixels counts as a tap and is left to ViewPager; for example,
                // down at 100 and up at 140 gives 40, so the pager intercepts.
                if (Math.abs(move) < 0.2) {
                    /**移动距离极小时交给ViewPager默认处理，否则拦截事件*/
                    isFirstPageOrLastPage = super.onInterceptTouchEvent(ev);
                } else {
                    isFirstPageOrLastPage = true;
                }
                break;
            default:
                isFirstPageOrLastPage = super.onInterceptTouchEvent(ev);
                break;
        }
        return isFirstPageOrLastPage;
    }
}
