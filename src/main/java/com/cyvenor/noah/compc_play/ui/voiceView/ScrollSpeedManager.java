/*
 * Vertical LinearLayoutManager whose smooth scrolls take a fixed time per pixel, set by
 * scrollSpeed. The two apply methods switch that value, and smoothScrollToPosition reads it each
 * time it builds a scroller. The speed is multiplied by screen density when set and divided by it
 * again in calculateSpeedPerPixel, so the final figure does not depend on density.
 */
package com.cyvenor.noah.compc_play.ui.voiceView;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScrollSpeedManager extends LinearLayoutManager {

    private Context context;

    /**
     * Milliseconds per pixel times density; the constructor overwrites this starting value with
     * the normal setting.
     */
    private float scrollSpeed = 0.03f;

    public ScrollSpeedManager(Context context) {
        super(context);
        this.context=context;
        setOrientation(LinearLayoutManager.VERTICAL);
        applyNormalScrollSpeed();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollSpeedManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel: with density 2 and the normal setting, 0.6 / 2 =
                // 0.3 ms, so a 1000 px scroll runs about 300 ms.
                return scrollSpeed/displayMetrics.density;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public void applyNormalScrollSpeed(){
        scrollSpeed=0.3f*context.getResources().getDisplayMetrics().density;
    }

    public void applySlowScrollSpeed(){
        // Gives a tenth of the normal per-pixel time, about 0.03 ms, so scrolls started after this
        // call finish ten times sooner.
        scrollSpeed=0.03f*context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }
}
