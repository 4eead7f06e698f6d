/*
 * Draws solid bars of one color and thickness over RecyclerView children after the rows are drawn.
 * In the default VERTICAL orientation, each child gets a horizontal bar just below it that spans
 * the list width inside the padding and the optional side margins. In any other orientation, each
 * child gets a vertical bar just to its right that spans the height inside the padding.
 */
package com.rallerel.player.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlayerRecyclerViewDivider extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int leftMargin = 0;
    private int rightMargin = 0;

    private int size;
    private Paint paint;

    /**
     * VERTICAL describes the direction of the list, so it selects drawHorizontal; any other value
     * selects drawVertical.
     */
    private int orientation = VERTICAL;

    public PlayerRecyclerViewDivider(int color, int size) {
        paint = new Paint();
        paint.setColor(color);
        this.size = size;
    }

    /**
     * Only drawHorizontal reads these margins; the vertical bars ignore them.
     */
    public void setMargin(int left, int right) {
        this.leftMargin = left;
        this.rightMargin = right;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        if (orientation == VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * set divider color
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * set divider thickness
     */
    public void setSize(int size) {
        this.size = size;
    }

    protected void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts after the child's right margin. Example: a child with right edge 300,
            // margin 8 and size 2 gets a bar filling x from 308 to 310.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    protected void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + leftMargin;
        final int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child ending at y 100 with bottom margin 4 and size 2 gets a bar from 104
            // to 106.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

}
