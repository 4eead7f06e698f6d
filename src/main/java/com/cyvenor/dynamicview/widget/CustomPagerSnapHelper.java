/*
 * Snap helper that notifies a listener whenever the adapter position of the snap target differs
 * from the last one seen. It can also snap horizontally by aligning the target's left edge to an
 * inset, instead of using PagerSnapHelper's default distance.
 */
package com.cyvenor.dynamicview.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomPagerSnapHelper extends PagerSnapHelper {

    private boolean customHorizontalSnap = false;//控制横向滚动非整屏滚动

    private int edgeInset = 0 ; //对齐的偏移量


    /**
     * Starts at -1, so the first snap target always notifies.
     */
    private int currentPosition = -1; //当前滚动位置


    private PageChangeListener pageChangeListener; //监听横向滚动


    @Override
    @Nullable
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        final int position = layoutManager.getPosition(targetView);
        if (currentPosition != position) {
            currentPosition = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageChange(currentPosition);
            }
        }
        if (customHorizontalSnap && layoutManager.canScrollHorizontally()) {
            int[] out = new int[2];
            // Scrolling by left minus inset leaves the target's left edge edgeInset px from the
            // RecyclerView's left edge, e.g. left 120 with inset 16 scrolls 104; the vertical
            // distance stays 0.
            out[0] = targetView.getLeft() - edgeInset;//边距调整
            return out;
        }else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }

    }

    public interface PageChangeListener {
        void onPageChange(int position);
    }


    public void setCustomHorizontalSnap(boolean customHorizontalSnap) {
        this.customHorizontalSnap = customHorizontalSnap;
    }

    public void setEdgeInset(int edgeInset) {
        this.edgeInset = edgeInset;
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

}
