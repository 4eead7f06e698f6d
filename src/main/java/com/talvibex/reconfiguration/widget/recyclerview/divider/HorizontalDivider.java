package com.talvibex.reconfiguration.widget.recyclerview.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The space between the items of a horizontal list: right of each item but the last.
 */
public class HorizontalDivider extends CommonDividerItemDecoration {

    public HorizontalDivider(Context context, int sizeDp, int color) {
        super(context, sizeDp, color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.set(0, 0, position >= 0 && position < count - 1 ? mSize : 0, 0);
    }
}
