package com.talvibex.reconfiguration.widget.recyclerview.divider;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

/**
 * A list divider of one colour; size is given in dp. Subclasses place it for their layout.
 */
public abstract class CommonDividerItemDecoration extends RecyclerView.ItemDecoration {
    protected final int mSize;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommonDividerItemDecoration(Context context, int sizeDp, int color) {
        mSize = Math.max(1, Math.round(sizeDp * context.getResources().getDisplayMetrics().density));
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }
}
