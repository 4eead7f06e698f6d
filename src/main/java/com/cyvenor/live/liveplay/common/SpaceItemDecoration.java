/*
 * Spaces RecyclerView items apart and paints a divider in the gap. getItemOffsets reserves
 * mDividerHeight pixels below each item in a vertical list, or to the right of each item in a
 * horizontal one. onDraw fills that same strip for every attached child. The strip is painted with
 * the theme's list divider or a drawable passed by resource id; when a colour is given, a solid
 * paint is also drawn over it.
 */
package com.cyvenor.live.liveplay.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自定义分割线
 * <p>
 * 思路：在每个项目下方添加一个固定像素的空间，在视觉上营造一种“线”的感觉从而实现“分割线”的效果
 * <p>
 * 横向排列则分割线为竖线（即垂直方向的线）
 * <p>
 * 竖向排列分割线则为横线（即水平方向的线）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    //系统预留分割线
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    //分割线样式
    private Drawable mDivider;
    //画笔
    private Paint mPaint;
    //分割线尺寸
    private int mDividerHeight = 20;
    //分割线方向
    private int mOrientation;

    public SpaceItemDecoration(Context context, int orientation) {
        // Only the two LinearLayout orientation values are accepted; anything else throws before
        // any field is set.
        if (orientation != LinearLayout.VERTICAL && orientation != LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // May be null when the theme defines no list divider; the draw loops then skip the
        // drawable.
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * The divider size comes from the drawable's intrinsic height; a drawable without one keeps
     * the default size.
     */
    public SpaceItemDecoration(Context context, int orientation, @DrawableRes int redId) {
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, redId);
        if (mDivider.getIntrinsicHeight() >= 0) {
            mDividerHeight = mDivider.getIntrinsicHeight();
        }
    }

    /**
     * The theme divider from the base constructor stays set, so both it and the colour rectangle
     * are drawn, the rectangle last.
     */
    public SpaceItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 由于Divider也有长宽高，每一个Item需要向下或者向右偏移
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mOrientation == LinearLayout.VERTICAL) {
            // With the default size of 20, each item gets a 20-pixel gap below it, which
            // drawHorizontal then fills.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    public int getmOrientation() {
        return mOrientation;
    }

    /**
     * Any value other than VERTICAL makes the offset and draw methods behave as horizontal.
     */
    public void setmOrientation(int mOrientation) {
        this.mOrientation = mOrientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == LinearLayout.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * Draws a horizontal line under each child of a vertical list, spanning the list width inside
     * its padding; the last visible child gets one too.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the child's bottom margin lines the strip up with the gap from
            // getItemOffsets; for example, bottom 300 and margin 0 give a strip from 300 to 320.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * Mirrors drawHorizontal for horizontal lists: a vertical strip to the right of each child's
     * right margin, spanning the list height inside its padding.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
