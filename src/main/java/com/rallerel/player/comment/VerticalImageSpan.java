/*
 * Image span that centres its drawable on the text line with the same arithmetic as
 * CenterImageSpan, but it catches no exceptions. getSize sets the font metrics so the line height
 * equals the drawable's height and returns rect.right. draw translates the canvas so the drawable
 * is centred between the line's top and bottom.
 */
package com.rallerel.player.comment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();

        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

            // 获取字符串的高度 : fmPaint.bottom - fmPaint.top
            int fontHeight = fmPaint.bottom - fmPaint.top;

            // 获取图片的高度 : rect.bottom - rect.top
            int drHeight = rect.bottom - rect.top;

            // 获取居中对齐的基准线
            int centerY = fontHeight / 4;

            // 重新设置了 drawable 的高度
            fm.ascent = -drHeight / 2 - centerY;
            // Example: a drawable 30 high with a font 40 high gives centerY 10, ascent and top
            // -25, and bottom and descent 5, so the line spans exactly 30 pixels.
            fm.top = fm.ascent;
            fm.bottom = drHeight / 2 - centerY;
            fm.descent = fm.bottom;
        }

        // 对于水平方向只要返回 drawable 的宽度
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        // 这里需要重新计算 y轴 的偏移量.
        // 起始点为（0，0）找到图片的中点位置。（bottom - top）相当于字符高度，和图片高度之差设置和起点的距离
        canvas.translate(x, (bottom - top - drawable.getBounds().bottom) / 2 + top);
        drawable.draw(canvas);
        canvas.restore();
    }


}
