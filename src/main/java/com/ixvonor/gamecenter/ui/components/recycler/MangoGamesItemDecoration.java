package com.ixvonor.gamecenter.ui.components.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * The game centre's list spacing: a gap of the given size (dp) in the given colour on the sides of
 * each item that getItemSidesIsHaveOffsets names, in the order left, top, right, bottom.
 */
public abstract class MangoGamesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MangoGamesItemDecoration(Context context, float spaceDp, @ColorInt int color) {
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp,
                context.getResources().getDisplayMetrics());
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Which sides of the item at this position get the gap: left, top, right, bottom. */
    public abstract boolean[] getItemSidesIsHaveOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        outRect.set(sides[0] ? mSpace : 0, sides[1] ? mSpace : 0, sides[2] ? mSpace : 0, sides[3] ? mSpace : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean[] sides = getItemSidesIsHaveOffsets(position);
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            if (sides[0]) {
                c.drawRect(l - mSpace, t, l, b, mPaint);
            }
            if (sides[1]) {
                c.drawRect(l, t - mSpace, r, t, mPaint);
            }
            if (sides[2]) {
                c.drawRect(r, t, r + mSpace, b, mPaint);
            }
            if (sides[3]) {
                c.drawRect(l, b, r, b + mSpace, mPaint);
            }
        }
    }
}
