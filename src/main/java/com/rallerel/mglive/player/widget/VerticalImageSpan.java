/*
 * An image span drawn vertically centred in its line of text rather than resting on the baseline.
 */
package com.rallerel.mglive.player.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan{

	public VerticalImageSpan(Drawable drawable) {
		super(drawable);
	}
	
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable drawable = getDrawable();
		Rect rect = drawable.getBounds();
		if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Ascent and descent together equal the drawable height, shifted by a quarter of the
            // font height; a 40-pixel drawable with 20-pixel font gives top 15 and bottom 25, so
            // ascent -25 and descent 15.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
		}
		// The span width is the bounds' right edge, equal to the width when bounds start at 0.
		return rect.right;
	}
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
        canvas.save();
        // Shifts the drawable down by half the line's spare height; a line from 0 to 60 with
        // drawable bottom 40 gives transY 10.
        int transY = bottom - top - b.getBounds().bottom;
        transY = top + transY / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
	}

}
