package com.talvibex.reconfiguration.widget.recyclerview.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The space of a horizontal list: before the first item, between the items and after the last.
 */
public class HorizontalWithPaddingDivider extends CommonDividerItemDecoration {

    public HorizontalWithPaddingDivider(Context context, int sizeDp, int color) {
        super(context, sizeDp, color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.set(position == 0 ? mSize : 0, 0, position >= 0 && position == count - 1 ? mSize : mSize / 2, 0);
    }
}
