/*
 * Draws a row of page indicators as round-capped lines, with the selected one in its own size and
 * color. onMeasure sizes the view to the content width, which is one selected slot plus the others
 * and their spacing. When an exact width is larger, the view takes that width and keeps the
 * leftover as extraSpace, which onDraw uses to offset the row by contentAlign. Size and spacing
 * setters convert dp to px and do not redraw, while setSelectIndex does. Fewer than two items
 * measure to 0x0.
 */
package com.cyvenor.dynamicview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.yoga.YogaAlign;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.dynamicview.SizeUtil;

public class CustomBannerIndicator extends View implements DynamicWidget {


    private Paint mPaint;
    private float indicatorSpacing = 0;
    private float indicatorWidth; // 单个指示器的宽度
    private float indicatorHeight; // 单个指示器的高度
    private float currentIndicatorWidth;  //当前指示器的宽度
    private float currentIndicatorHeight; //当前指示器的高度

    /**
     * The exact width from the spec, or 0 when the width is not fixed.
     */
    private float measuredWidth;
    private float contentWidth;
    /**
     * Width left over after the content; onDraw splits it according to contentAlign.
     */
    private float extraSpace;

    private int indicatorColor = Color.GRAY; //默认空心的颜色
    private int currentIndicatorColor = Color.WHITE; //默认实心的颜色

    private YogaAlign contentAlign = YogaAlign.CENTER; //内容区域在容器中的位置

    private int itemSize = 0;  //指示器个数
    private int selectIndex = 0; //当前选中的index


    public CustomBannerIndicator(Context context) {
        super(context);
        initView(context);

    }

    public CustomBannerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(Context context) {

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorSpacing = ScreenUtil.dip2px(context, 5f);
        indicatorWidth = ScreenUtil.dip2px(context, 5f);
        indicatorHeight = ScreenUtil.dip2px(context, 5f);
        // By default the selected indicator is twice as wide as the others and the same height.
        currentIndicatorWidth = indicatorWidth * 2;
        currentIndicatorHeight = indicatorHeight;
        indicatorColor = Color.GRAY;
        currentIndicatorColor = Color.WHITE;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        float x = 0; // 当前绘制的起点
        float gap = 0; //居中布局的额外间隙
        // Any other align value leaves gap at 0, which places the row the same way as FLEX_START.
        switch (contentAlign) {

            //内容区域在指示器容器里面的位置
            case FLEX_START://居左
                gap = 0;
                break;
            case FLEX_END://居右
                gap = extraSpace;
                break;

            case CENTER://居中
                gap = extraSpace / 2;
                break;
        }
        // Each slot advances x by the width of the indicator just drawn plus the spacing.
        for (int i = 0; i < itemSize; i++) {
            if (i == selectIndex) {
                //绘制当前选中的指示器颜色
                drawCurrentIndicator(x, canvas, gap);
                x += currentIndicatorWidth;
            } else {
                //绘制未选中的指示器颜色
                drawIndicator(x, canvas, gap);
                x += indicatorWidth;
            }
            x += indicatorSpacing;
        }
    }

    /**
     * 绘制未选中的指示器颜色
     */
    private void drawIndicator(float x, Canvas canvas, float gap) {
        mPaint.setColor(indicatorColor);
        mPaint.setStrokeWidth(indicatorHeight);
        // The stroke is as thick as the indicator height, and the endpoints sit half a height
        // inside the slot so the round caps fill it: width 10 and height 5 draw from x+2.5 to
        // x+7.5. Both kinds share the centre line currentIndicatorHeight/2.
        canvas.drawLine(x + gap + indicatorHeight / 2, currentIndicatorHeight / 2, x + gap + indicatorWidth - indicatorHeight / 2, currentIndicatorHeight / 2, mPaint);
    }

    /**
     * 绘制选中的指示器颜色
     */
    private void drawCurrentIndicator(float x, Canvas canvas, float gap) {
        mPaint.setColor(currentIndicatorColor);
        mPaint.setStrokeWidth(currentIndicatorHeight);
        canvas.drawLine(x + gap + currentIndicatorHeight / 2, currentIndicatorHeight / 2, x + gap + currentIndicatorWidth - currentIndicatorHeight / 2, currentIndicatorHeight / 2, mPaint);
    }

    public void setIndicatorSpaing(float spacing) {
        // Takes dp and stores px.
        this.indicatorSpacing = ScreenUtil.dip2px(getContext(), spacing);
    }

    /**
     * 设置未选中样式的大小
     */

    public void setIndicatorSize(String indicatorSize) {
        if (indicatorSize == null) {
            return;
        }
        String[] split = indicatorSize.split(",");
        if (split.length == 2) {
            indicatorWidth = ScreenUtil.dip2px(getContext(), SizeUtil.parseFloat(split[0]));
            indicatorHeight = ScreenUtil.dip2px(getContext(), SizeUtil.parseFloat(split[1]));

            currentIndicatorWidth = indicatorWidth;
            currentIndicatorHeight = indicatorHeight;
        }
    }

    /**
     * 设置当前选中样式的大小
     */
    public void setCurrentIndicatorSize(String indicatoreSize) {
        if (indicatoreSize == null) {
            return;
        }
        String[] split = indicatoreSize.split(",");
        if (split.length == 2) {
            currentIndicatorWidth = ScreenUtil.dip2px(getContext(), SizeUtil.parseFloat(split[0]));
            currentIndicatorHeight = ScreenUtil.dip2px(getContext(), SizeUtil.parseFloat(split[1]));
        }
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
    }

    public void setCurrentIndicatorColor(int color) {
        this.currentIndicatorColor = color;
    }

    public void setItemSize(int size) {
        this.itemSize = size;
    }

    public void setSelectIndex(int index) {
        // An index outside 0..itemSize-1 draws every indicator as unselected.
        this.selectIndex = index;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //若宽度定死
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            measuredWidth = 0;
        }

        // Zero or one item, or a zero width, hides the indicator entirely.
        if (itemSize <= 1 || indicatorWidth == 0 || currentIndicatorWidth == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        float measuredHeight = currentIndicatorHeight;
        // For example, 4 items with selected width 10, normal width 5 and spacing 5 give 10 + 3 ×
        // 10 = 40.
        contentWidth = currentIndicatorWidth + (itemSize - 1) * (indicatorWidth + indicatorSpacing);

        //若宽度定死且大于contentWidth，以较大宽度计算
        if (measuredWidth != 0 && measuredWidth > contentWidth) {
            extraSpace = measuredWidth - contentWidth;
            setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
        } else {
            extraSpace = 0;
            setMeasuredDimension((int) contentWidth, (int) measuredHeight);
        }

    }

    @Override
    public void bindWidget(DynamicWidget entity) {

    }

    /**
     * Takes effect on the next draw, since no invalidate is issued here.
     */
    public void setContentAlign(YogaAlign contentAlign) {
        this.contentAlign = contentAlign;
    }
}
