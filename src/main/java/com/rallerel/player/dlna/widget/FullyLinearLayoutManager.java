/*
 * A LinearLayoutManager that sizes itself to the sum of all its rows along its orientation, unless
 * a spec is EXACTLY. onMeasure calls measureItem for each position. measureItem takes the view
 * from the Recycler, measures it with its margins into the shared measuredSize array and returns
 * the view to the pool. The other overrides call the base method inside a try: a
 * NullPointerException in accessibility setup, or an IndexOutOfBoundsException in layout or
 * scrolling, is printed instead of thrown.
 */
package com.rallerel.player.dlna.widget;

import android.content.Context;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * 水平/垂直列表布局
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Reused output buffer of measureItem: [0] is width and [1] is height, both including margins,
     * overwritten for each item.
     */
    private int[] measuredSize = new int[2];

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Example, vertical with three rows 100 px tall and row 0 720 px wide: height is 300 and width
     * is 720. With an AT_MOST height of 500 the 300 stays, since AT_MOST and UNSPECIFIED keep the
     * sum without clamping. An EXACTLY height of 500 replaces it with 500.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        for (int i = 0; i < getItemCount(); i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
            // Along the orientation the sizes add up; the cross size comes from item 0 alone.
            if (getOrientation() == HORIZONTAL) {
                width = width + measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                height = height + measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }

        switch (widthMode) {
            // Setting the size is the only effect; falling into the empty AT_MOST and UNSPECIFIED
            // cases does nothing more.
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec,
                             int heightSpec, int[] measuredDimension) {
        // Any exception while measuring is logged and swallowed. measuredSize is then zeroed,
        // so this position adds nothing to the total.
        try {
            // Getting the view from the Recycler may create and bind it through the adapter.
            View view = recycler.getViewForPosition(position);

            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                // Child specs account for this manager's padding and the row's own layout width
                // and height.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);

                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                // Handing the view back lets normal layout reuse it instead of keeping it
                // attached.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            measuredDimension[0] = 0;
            measuredDimension[1] = 0;
        } finally {
        }
    }

    /**
     * 异常处理
     */
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        // Any work the base method did before the exception stays in the event.
        try {
            super.onInitializeAccessibilityEvent(event);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityEvent event) {
        try {
            super.onInitializeAccessibilityEvent(recycler, state, event);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        try {
            super.onInitializeAccessibilityNodeInfo(recycler, state, info);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // On this exception layout stops where it failed, and the children laid out so far are
            // kept.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the scroll throws, 0 is returned, reporting that no distance was scrolled.
        int result = 0;
        try {
            result = super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same as the vertical case, for horizontal scrolling.
        int result =  0;
        try {
            result = super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return result;
    }

}
