/*
 * Small round indicator that fills a circle in one of two colors, chosen by its own selected flag.
 * Its size is given in dp (14 if zero or negative). Its layout box is twice that size, with half
 * of it as padding.
 */
package com.cyvenor.live.gift.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;

public class CursorView extends View {
    private static final int DEFAULT_SIZE_DP = 14;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    private boolean mIsSelected = false;
    private int mDefaultColor = 0x1A000000;
    private int mSelectColor = 0xFFFF7919;

    public CursorView(Context context) {
        super(context);
        init();
    }

    public CursorView(Context context, int size) {
        super(context);
        init(size);
    }

    private void init() {
        init(0);
    }

    private void init(int size) {
        if (size <= 0) {
            size = DEFAULT_SIZE_DP;
        }
        // The default size is used for any non-positive input, including the one-argument
        // constructor, which passes 0.
        mWidth = ScreenUtils.dip2px(getContext(), size);
        mHeight = ScreenUtils.dip2px(getContext(), size);
        // The layout box is twice the circle size; e.g. if dip2px gives 28 px, the box is 56×56.
        setLayoutParams(new FrameLayout.LayoutParams(mWidth * 2, mHeight * 2));
        setPadding(mWidth / 2, mWidth / 2, mWidth / 2, mWidth / 2);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //保存图层
        canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);
        if (mIsSelected) {
            mPaint.setColor(mSelectColor);
        } else {
            mPaint.setColor(mDefaultColor);
        }
        // The diameter equals mWidth, with the circle centred in that area: 28 px gives radius 14
        // at (14,14).
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2, mPaint);
        canvas.restore();
    }

    public void setDefaultColor(@ColorInt int color) {
        mDefaultColor = color;
    }

    public void setSelectColor(@ColorInt int color) {
        mSelectColor = color;
    }

    /**
     * 获取选中状态
     */
    @Override
    public final boolean isSelected() {
        return mIsSelected;
    }

    /**
     * 设置选中状态
     */
    @Override
    public final void setSelected(boolean selected) {
        // Replaces View's own selected state with this flag and redraws, so the color changes at
        // once.
        mIsSelected = selected;
        invalidate();
    }
}
