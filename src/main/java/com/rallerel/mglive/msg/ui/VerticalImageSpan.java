/*
 * ImageSpan that centres its drawable vertically on the text line. It does this both in the line
 * metrics it reports and when drawing.
 */
package com.rallerel.mglive.msg.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

@Override
public int getSize(Paint paint, CharSequence text, int start, int end,
        Paint.FontMetricsInt fm) {
    Drawable d = getDrawable();
    Rect rect = d.getBounds();
    if (fm != null) {
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // 获取字体的高度(已四舍五入)
        int fontHeight = fmPaint.bottom - fmPaint.top;
        int drHeight = rect.bottom - rect.top;
        // 计算上下偏移
        int top = drHeight / 2 - fontHeight / 4;
        int bottom = drHeight / 2 + fontHeight / 4;

        fm.ascent = -bottom;
        fm.top = -bottom;
        fm.bottom = top;
        fm.descent = top;
    }
    // The reported width is the drawable's right bound, so bounds must be set before layout.
    return rect.right;
}

@Override
public void draw(Canvas canvas, CharSequence text, int start, int end,
        float x, int top, int y, int bottom, Paint paint) {
    Drawable b = getDrawable();
    canvas.save();
    // Line top 0, bottom 50 and drawable height 40 give a translation of 5, which leaves equal
    // space above and below.
    int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
    canvas.translate(x, transY);
    b.draw(canvas);
    canvas.restore();
}
}
