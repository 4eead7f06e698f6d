/*
 * Draws a horizontal progress bar: a background rectangle across the whole view with a highlighted
 * part over it proportional to the current progress out of 100. Colors come from the
 * SuperProgressViewStyle attributes when the view is inflated from XML, and setProgress requests a
 * redraw.
 */
package com.velroZo.api.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.teltenix.ResourceIds.StyleRes;

/**
 * 进度条,可定制颜色
 */
public class SuperProgressView extends View {

    private Paint mBgPaint;

    private Paint highlightPaint;

    private int highlightColor;

    private int mBgColor;

    /**
     * Denominator for progress, so a progress of 100 fills the bar.
     */
    private int maxProgress = 100;

    private int mProgress;

    /**
     * Used when the layout gives no background color attribute.
     */
    private int defaultBgColor = 0xFFFFFF;

    private int defaultHighlightColor = 0x00FF00;

    public SuperProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs);
        initPaints();
    }

    public void setCustomColor(int backgroundColor, int highlightColor) {
        this.highlightColor = highlightColor;
        highlightPaint.setColor(this.highlightColor);
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        // Reads both colors from XML attributes, falling back to the defaults above when an
        // attribute is absent.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,StyleRes.SuperProgressViewStyle,0,0);
        mBgColor = array.getColor(StyleRes.SuperProgressViewStyle_backgroundColor,defaultBgColor);
        highlightColor = array.getColor(StyleRes.SuperProgressViewStyle_hilightColor,defaultHighlightColor);
    }

    private void initPaints() {

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(mBgColor);
        mBgPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(highlightColor);
        mBgPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rounded corners are drawn only from Lollipop on, since drawRoundRect with float edges
        // exists from API 21; older devices get square rectangles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(getLeft(), getTop(), getRight(), getBottom(), 3.0f, 3.0f,mBgPaint);
            // Multiplying before dividing keeps integer precision: width 300 and progress 40 give
            // 12000 / 100 = 120, so the highlight ends 120 px past the left edge. Nothing clamps
            // progress, so a value above 100 reaches past the right edge.
            int currentStop = getLeft() + (getWidth() * mProgress / maxProgress);
            canvas.drawRoundRect(getLeft(), getTop(), currentStop, getBottom(), 3.0f, 3.0f,highlightPaint);
        } else {
            canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), mBgPaint);
            int currentStop = getLeft() + (getWidth() * mProgress / maxProgress);
            canvas.drawRect(getLeft(), getTop(), currentStop, getBottom(), highlightPaint);
        }
    }

    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }
}
