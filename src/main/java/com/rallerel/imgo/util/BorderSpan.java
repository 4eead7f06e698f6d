/*
 * Replaces the span's range with a fixed text drawn centered in a filled rounded rectangle,
 * ignoring the characters it covers. Width is fixed in the constructor as the measured text width
 * plus dip2px(6). Height is worked out on each draw from the text paint's font metrics plus
 * dip2px(3). The box is centered vertically on the surrounding line's ascent and descent.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 带边框的 Span
 */
public class BorderSpan extends ReplacementSpan {

    private Paint mBgPaint;
    private TextPaint mTextPaint;
    private int mBgColor;
    private int mBgWidth;
    private int mBgHeight;
    private String mText;
    private int mCorner;
    private Context mContext;
    /**
     * @param bgColor   边框背景颜色
     */
    public BorderSpan(Context context, @ColorInt int bgColor, @ColorInt int textColor,
                      @NonNull String text, int textSize, int textStyle, int corner) {
        mContext = context;
        mBgColor = bgColor;
        mText = text;
        mCorner = corner;
        mBgPaint = new Paint();
        mBgPaint.setColor(mBgColor);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);

        mTextPaint = new TextPaint();
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTypeface(Typeface.create("sans-serif", textStyle));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // Computed once, so getSize and draw agree on the width.
        mBgWidth = (int) mTextPaint.measureText(mText) + ScreenUtil.dip2px(mContext, 6);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // fm is left unchanged, so the span does not alter the line's height.
        return mBgWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetrics textFontMetrics = mTextPaint.getFontMetrics();
        float fontHeight = textFontMetrics.bottom - textFontMetrics.top;

        mBgHeight = (int) fontHeight + ScreenUtil.dip2px(mContext, 3);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centers the box on the line's ascent-to-descent band. With ascent -30, descent 8, y 100
        // and mBgHeight 40: (38 - 40) / 2 + 100 - 30 = 69, so the box spans 69 to 109 around text
        // spanning 70 to 108.
        float offset = (fontMetrics.descent - fontMetrics.ascent - mBgHeight)/2 + y + fontMetrics.ascent;

        canvas.drawRoundRect(new RectF(x, offset, x + mBgWidth , offset + mBgHeight), mCorner, mCorner, mBgPaint);

        // x plus half the width matches the CENTER alignment. The baseline offset minus
        // textFontMetrics.top places the font's full top-to-bottom extent in the middle of the
        // box.
        canvas.drawText(mText, x + mBgWidth /2, offset + (mBgHeight - fontHeight)/2  - textFontMetrics.top, mTextPaint);

    }
}
