/*
 * Image span that centres its drawable vertically against the surrounding text. getSize reshapes
 * the line's font metrics around the drawable's height and reports its width. draw translates the
 * canvas so the drawable sits midway between the line's top and bottom. Both methods catch any
 * exception: getSize then returns the default of 20, and draw prints the trace.
 */
package com.rallerel.player.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public CenterImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenterImageSpan(Drawable d) {
        super(d);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // 出错时返回默认宽度
        int drawableWidth = 20;
        try {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                // A quarter of the font height lifts the drawable's centre above the baseline;
                // e.g. font height 40 and drawable height 30 give centerY 10, top 5 and bottom 25,
                // so ascent becomes -25 and descent 5, a 30 pixel line.
                int centerY = fontHeight / 4;
                int halfDrHeight = drHeight / 2;
                int top = halfDrHeight - centerY;
                int bottom = halfDrHeight + centerY;
                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // rect.right equals the drawable width only when its bounds start at x 0.
            drawableWidth = rect.right;
        } catch (Exception e) {
        }
        return drawableWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable b = getDrawable();
            canvas.save();
            // Centres the drawable's bottom bound within the line, e.g. top 0, bottom 50 and
            // bounds bottom 30 give transY 10.
            int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
