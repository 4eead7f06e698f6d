package com.talvibex.reconfiguration.widget.recyclerview.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The space between the cells of a grid: half of it on each side of every cell.
 */
public class GridLayoutDivider extends CommonDividerItemDecoration {

    public GridLayoutDivider(Context context, int sizeDp, int color) {
        super(context, sizeDp, color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = mSize / 2;
        outRect.set(half, half, half, half);
    }
}
