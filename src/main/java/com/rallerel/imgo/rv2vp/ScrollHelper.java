package com.rallerel.imgo.rv2vp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Scrolls a ViewPagerLayoutManager's list so that a given item view comes to the middle; in an
 * infinite list the view tells which of the repeated items is meant.
 */
public final class ScrollHelper {

    private ScrollHelper() {
    }

    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        if (recyclerView == null || targetView == null
                || !(recyclerView.getLayoutManager() instanceof ViewPagerLayoutManager)) {
            return;
        }
        final ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        final int layoutPosition = layoutManager.getLayoutPositionOfView(targetView);
        if (layoutPosition == ViewPagerLayoutManager.NO_LAYOUT_POSITION) {
            return;
        }
        final int delta = layoutManager.getOffsetToLayoutPosition(layoutPosition);
        if (delta == 0) {
            return;
        }
        if (layoutManager.getOrientation() == ViewPagerLayoutManager.VERTICAL) {
            recyclerView.smoothScrollBy(0, delta);
        } else {
            recyclerView.smoothScrollBy(delta, 0);
        }
    }
}
