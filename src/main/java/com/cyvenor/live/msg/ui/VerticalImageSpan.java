package com.cyvenor.live.msg.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * <p>
 * 类继承说明 重写ImageSpan的两个方法，使ImageSpan垂直居中TextView
 */
public class VerticalImageSpan extends ImageSpan {

	/**
	 * Wraps an ImageSpan so the image sits vertically centred on the line of text around it.
	 */
	public VerticalImageSpan(Drawable drawable) {
		super(drawable);
	}

	/**
	 * 方法说明 getSize
	 * <p>
	 * 参数说明 [paint, text, start, end, fm]
	 * <p>
	 * 返回值 int
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			FontMetricsInt fm) {
		Drawable drawable = getDrawable();
		Rect rect = drawable.getBounds();
		if (fm != null) {
			// 从TextView实例中取得paint
			Paint paint2 = paint;
			FontMetricsInt fmPaint = paint2.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			// Example: image 26 px tall, font height 20 px: centerY = 13 - 5 = 8 and ascent = -18.
			// The line spans the image's 26 px, with its middle 5 px above the baseline.
			int centerY = drHeight / 2 - fontHeight / 4;
			fm.ascent = -(drHeight / 2 + fontHeight / 4);
			fm.descent = centerY;
			fm.top = fm.ascent;
			fm.bottom = centerY;
		}
		// The width is the bounds' right edge, so bounds must start at left 0.
		return rect.right;
	}

	/**
	 * 方法说明 draw
	 * <p>
	 * 参数说明 [canvas, text, start, end, x, top, y, bottom, paint]
	 * <p>
	 * 返回值 void
	 */
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		canvas.save();
		int transY = 0;
		// 获得将要显示的文本高度-图片高度除2 = 居中位置+top(换行情况)
		transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}

}
