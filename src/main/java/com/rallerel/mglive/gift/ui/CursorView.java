/*
 * Draws one filled circle whose color depends on a selected flag. Both constructors size the view
 * through applySize, which also creates the paint, and setSelected redraws with the selected or
 * the default color.
 */
package com.rallerel.mglive.gift.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.mglive.basic.service.toolkit.util.DensityUtil;

/**
 * 提示标记的圆形图形
 */
public class CursorView extends View {

    private static final int DEFAULT_SIZE_DP = 14;

    /**
     * 画圆的画笔
     */
    private Paint paint;

    /**
     * 区域的宽度
     */
    private int width;

    /**
     * 区域的高度
     */
    private int height;

    /**
     * 指示是否被选中
     */
    private boolean selected = false;

    /**
     * 默认颜色
     */
    private int defaultColor = 0x1a000000;

    /**
     * 选中的时候颜色
     */
    private int selectColor = 0xffff7919;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public CursorView(Context context) {
        super(context);
        init();
    }

    /**
     * 构造器
     *
     * @param context 上下文
     * @param width 宽度
     */
    public CursorView(Context context, int width) {
        super(context);
        applySize(width);
    }

    /**
     * 通过 默认值，执行尺寸重设
     */
    private void init() {
        applySize(0);
    }

    /**
     * 通过传入的 baseSize， 执行尺寸重设
     *
     * @param baseSize 宽度
     */
    private void applySize(int baseSize) {
        // Zero or negative sizes fall back to 14 dp, which is how the Context-only constructor
        // gets its size.
        if (baseSize <= 0) {
            baseSize = DEFAULT_SIZE_DP;
        }

        width = DensityUtil.dpToPx(getContext(), baseSize);
        height = DensityUtil.dpToPx(getContext(), baseSize);

        // The view is twice the circle's size with half-size padding, but onDraw paints only the
        // top-left width-by-height box. Example: if dpToPx gives 28, the view is 56 by 56 with
        // padding 14, and the circle sits at (14, 14) with radius 14.
        int viewW = width * 2;
        int viewH = height * 2;
        setLayoutParams(new FrameLayout.LayoutParams(viewW, viewH));
        setPadding(width / 2, width / 2, width / 2, width / 2);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        if (selected) {
            paint.setColor(selectColor);
        } else {
            paint.setColor(defaultColor);
        }
        //画出圆
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);
        canvas.restore();
    }

    /**
     * 设置默认状态下颜色
     *
     * @param defaultColor 颜色值
     */
    public void setDefaultColor(@ColorInt int defaultColor) {
        // Nothing is invalidated here, so a new color shows only on the next redraw.
        this.defaultColor = defaultColor;
    }

    /**
     * 设置选中状态下的颜色
     *
     * @param selectColor 颜色值
     */
    public void setSelectColor(@ColorInt int selectColor) {
        this.selectColor = selectColor;
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final void setSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }
}
