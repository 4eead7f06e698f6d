/*
 * Adds spacing between RecyclerView items laid out by a LinearLayoutManager, with a separate space
 * before the first item and after the last.
 */
package com.cyvenor.ui.login.widget;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 让RecyclerView也可以具有Space效果
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap placed after each item except the last.
     */
    private int mSpace;
    /**
     * Space placed before the first item and after the last; 0 unless given.
     */
    private int endSpace;

    public ItemSpaceDecoration(int space) {
        this(space, 0);
    }

    public ItemSpaceDecoration(int space, int spaceEnd) {
        mSpace = space;
        this.endSpace = spaceEnd;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // With no adapter, or a layout manager that is not linear, the offsets stay as the
        // superclass set them.
        if (parent.getAdapter() == null) {
            return;
        }
        final int count = parent.getAdapter().getItemCount();
        if (lm != null) {
            if (lm instanceof LinearLayoutManager) {
                final LinearLayoutManager llm = (LinearLayoutManager) lm;
                final int position = parent.getChildAdapterPosition(view);
                applyOffsets(llm.getOrientation(), outRect, position, count);
            }
        }
    }

    /**
     * Horizontal lists set left and right, vertical lists set top and bottom. With space 8, end 16
     * and three horizontal items: item 0 gets left 16 and right 8, item 1 gets right 8, and item 2
     * gets right 16. A single item matches the first branch, so it gets endSpace before it and
     * mSpace after it.
     */
    private void applyOffsets(int orientation, Rect outRect, int position, int count) {
        final int left, right, top, bottom;
        if (orientation == RecyclerView.HORIZONTAL) {
            if (position == 0) {
                left = endSpace;
                right = mSpace;
                top = bottom = 0;
            } else if (position == count - 1) {
                left = 0;
                right = endSpace;
                top = bottom = 0;
            } else {
                left = 0;
                right = mSpace;
                top = bottom = 0;
            }
        } else {
            if (position == 0) {
                left = right = 0;
                top = endSpace;
                bottom = mSpace;
            } else if (position == count - 1) {
                left = right = 0;
                top = 0;
                bottom = endSpace;
            } else {
                left = right = 0;
                top = 0;
                bottom = mSpace;
            }
        }
        outRect.top = top;
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
    }
}
