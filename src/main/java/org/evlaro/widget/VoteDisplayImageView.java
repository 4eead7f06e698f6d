package org.evlaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A vote's bar: the given percent of the view's width, from the left, in the foreground colour.
 */
public class VoteDisplayImageView extends ImageView {

	private final Paint paint = new Paint();
	private int percent;

	public VoteDisplayImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPercent(int percent) {
		this.percent = percent;
		invalidate();
	}

	public void setForegroundColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth() * percent / 100f, getHeight(), paint);
	}
}
