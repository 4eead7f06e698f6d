/*
 * Adds spacing around RecyclerView items, with mSpace between neighbouring items and edgeSpace at
 * the list's outer edges. getItemOffsets picks a calculation from the layout manager type and
 * passes it the item's adapter position and the adapter's item count. The grid calculation and the
 * linear calculation each write all four sides of outRect. In a grid, the gaps along the span axis
 * are shared out so every cell gives up the same total offset, which keeps cell sizes equal, while
 * each row or column gets its gap after it along the scroll axis. Offsets are computed as floats
 * and truncated to whole pixels.
 */
package com.cyvenor.ui.channel.common;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表及网格布局间距设置
 */
public class ItemSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;//间隙的宽度
    /**
     * Offset at the outer edges; 0 also selects the grid's edgeless formula.
     */
    private int edgeSpace;

    public ItemSpaceItemDecoration(int space) {
        this(space, 0);
    }

    public ItemSpaceItemDecoration(int space, int edgeSpace) {
        this.edgeSpace = edgeSpace;
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int itemPosition = parent.getChildAdapterPosition(view);//当前在item的位置
        int itemCount = parent.getAdapter().getItemCount();
        if (layoutManager == null) {
            return;
        }
        // GridLayoutManager extends LinearLayoutManager, so it has to be tested first; any other
        // layout manager leaves outRect as it was passed in.
        if (layoutManager instanceof GridLayoutManager) {
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            computeGridOffsets(orientation, spanCount, outRect, itemPosition, itemCount);
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            computeLinearOffsets(orientation, outRect, itemPosition, itemCount);
        }

    }

    private void computeGridOffsets(int orientation, int spanCount, Rect outRect, int itemPosition, int itemCount) {
        // totalSpacing below is every gap across one row plus both edges, and itemWidth is each
        // cell's equal share of that total, not a cell width.
        float top, left, right, bottom;

        //总间隙宽度
        float totalSpacing = (spanCount - 1) * mSpace * 1.0f + edgeSpace * 2 * 1.0f;

        //每个item分摊的间隙宽度
        float itemWidth = totalSpacing / (float) spanCount;

        int mCurPosition = itemPosition % spanCount;//当前处于第几列
        int mCurLine = itemPosition / spanCount;//当前处于第几行
        int lastLine = (itemCount - 1) / spanCount;//最后一行的行号

        if (orientation == LinearLayoutManager.VERTICAL) {//上下滑动
            bottom = mSpace;
            top = 0;//第一行特殊处理
            if (edgeSpace == 0) {
                // Example with spanCount 3, mSpace 12 and edgeSpace 0: the total is 24 and the
                // share is 8, so columns 0, 1 and 2 get left 0, 4 and 8 and right 8, 4 and 0,
                // making each gap between cells 12 while every cell loses 8.
                left = ((float) mCurPosition * itemWidth / (float) (spanCount - 1));
                right = (itemWidth - left);//item宽+左边距-左边占位
                if (lastLine == mCurLine) {//最后一行，底部不留间隙
                    bottom = 0;
                }

            } else {
                // The first row gets edgeSpace above it, the last row gets edgeSpace below it, and
                // the other rows get mSpace below.
                if (itemPosition < spanCount) {
                    top = edgeSpace;
                } else if (lastLine == mCurLine) {
                    bottom = edgeSpace;
                }
                float sItemWidth = itemWidth - edgeSpace - edgeSpace;
                // Example with spanCount 3, mSpace 12 and edgeSpace 6: the total is 36, the share
                // is 12 and sItemWidth is 0, so every column gets left 6 and right 6, giving 6 at
                // each edge and 12 between cells; the spanCount 1 test avoids dividing by zero.
                left = (spanCount == 1 ? 0 : mCurPosition * sItemWidth / (float) (spanCount - 1)) + edgeSpace;
                right = (itemWidth - left);
            }

        } else {//左右滑动
            // Horizontal scrolling mirrors the vertical case: mCurPosition is the row inside a
            // column and mCurLine is the column, so the share is spread over top and bottom and
            // mSpace goes on the right.
            right = mSpace;
            left = 0;
            if (edgeSpace == 0) {
                top = ((float) mCurPosition * itemWidth / (float) (spanCount - 1));
                bottom = (itemWidth - top);//item宽+左边距-左边占位
                if (lastLine == mCurLine) {//最后一列，右边不留间隙
                    right = 0;
                }
            } else {
                if (itemPosition < spanCount) {
                    left = edgeSpace;
                } else if (lastLine == mCurLine) {
                    right = edgeSpace;
                }
                float sItemWidth = itemWidth - edgeSpace - edgeSpace;
                top = (spanCount == 1 ? 0 : mCurPosition * sItemWidth / (float) (spanCount - 1)) + edgeSpace;
                bottom = (itemWidth - top);
            }

        }
        outRect.top = (int) top;
        outRect.left = (int) left;
        outRect.right = (int) right;
        outRect.bottom = (int) bottom;
    }

    private void computeLinearOffsets(int orientation, Rect outRect, int itemPosition, int itemCount) {
        float top = 0, left = 0, right = 0, bottom = 0;

        if (orientation == LinearLayoutManager.HORIZONTAL) {//左右滑动
            // The first item gets edgeSpace on its leading side, the last item gets edgeSpace
            // instead of mSpace on its trailing side, and every other item gets mSpace after it.
            if (itemPosition == 0) {
                left = edgeSpace;
                right = mSpace;
            } else if (itemPosition == itemCount - 1) {
                right = edgeSpace;
            } else {
                right = mSpace;
            }
        } else {//上下滑动
            if (itemPosition == 0) {
                top = edgeSpace;
                bottom = mSpace;
            } else if (itemPosition == itemCount - 1) {
                bottom = edgeSpace;
            } else {
                bottom = mSpace;
            }
        }
        outRect.top = (int) top;
        outRect.left = (int) left;
        outRect.right = (int) right;
        outRect.bottom = (int) bottom;
    }

}
