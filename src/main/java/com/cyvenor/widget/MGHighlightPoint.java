/*
 * Draws a filled circle centred in the view, with an optional ring stroke on top, sized from XML
 * attributes or from exact layout sizes. Attributes are read once at construction into two paints;
 * each setter changes a paint and redraws. A fill color of Color.TRANSPARENT draws nothing at all,
 * ring included.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.imgo.activity.R;

/**
 * 圆形高亮标示
 */
public final class MGHighlightPoint extends View {

	/**
	 * Used as raw pixels when the size attribute is missing.
	 */
	private static final int DEFAULT_SIZE = 10;

	private static final int DEFAULT_BORDER_COLOR = 0xFFFFFFFF;
	/**
	 * Zero also marks "no ring" in onDraw.
	 */
	private static final int DEFAULT_BORDER_WIDTH = 0;

	private int mSize;

	private int mBorderColor = DEFAULT_BORDER_COLOR;
	private int mBorderWidth = DEFAULT_BORDER_WIDTH;
	
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MGHighlightPoint(Context context) {
		this(context, null);
	}

	public MGHighlightPoint(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MGHighlightPoint(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * 设置颜色
	 */
	public void setPointColor(int color){
		// No equality check here, so every call redraws.
		mPaint.setColor(color);
		invalidate();
	}
	 
	/**
	 * Set border color of the view.
	 *
	 * @param borderColor the color of the border
	 */
	public void setBorderColor(@ColorInt int borderColor) {
		if (borderColor == mBorderColor) {
			return;
		}

		mBorderColor = borderColor;
		mBorderPaint.setColor(mBorderColor);
		invalidate();
	}

	/**
	 * Set the width ring
	 */
	public void setBorderWidth(int borderWidth) {
		if (borderWidth == mBorderWidth) {
			return;
		}

		mBorderWidth = borderWidth;
		mBorderPaint.setStrokeWidth(mBorderWidth);
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// EXACTLY specs keep their size and other modes use mSize: an exact width of 40 with
		// wrap_content height and mSize 10 gives 40 by 10.
		setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : mSize, heightMode == MeasureSpec.EXACTLY ? heightSize : mSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawARGB(0, 0, 0, 0);

		int w = getWidth();
		int h = getHeight();

		if (w <= 0 || h <= 0) {
			return;
		}
		// Ends the draw before the ring is painted as well.
		if (mPaint.getColor()==Color.TRANSPARENT) {
			return;
		}
		// The diameter is the shorter side, so 40 by 10 gives radius 5 centred at (20, 5).
		int r = Math.min(w, h);

		float cx = w * 1.0f / 2;
		float cy = h * 1.0f / 2;
		float radius = r * 1.0f / 2;
		// 画圆
		canvas.drawCircle(cx, cy, radius, mPaint);

		// 画外圈
		if (mBorderWidth != DEFAULT_BORDER_WIDTH) {
			// A stroke is centred on its path, so pulling the radius in by half the width keeps
			// the ring inside: width 4 on radius 5 puts the path at 3, covering 1 to 5.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2.0f, mBorderPaint);
		}

	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// With null attrs, as from the one-argument constructor, each value takes its default.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MGHighlightPoint);
		
		int pointColor = a.getColor(R.styleable.MGHighlightPoint_point_color, ContextCompat.getColor(context, com.cyvenor.live.R.color.color_F06000));

		mSize = a.getDimensionPixelSize(R.styleable.MGHighlightPoint_size, DEFAULT_SIZE);

		mBorderColor = a.getColor(R.styleable.MGHighlightPoint_border_color, DEFAULT_BORDER_COLOR);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.MGHighlightPoint_border_width, DEFAULT_BORDER_WIDTH);

		a.recycle();

		mPaint.setColor(pointColor);
		
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setDither(true);
		mBorderPaint.setColor(mBorderColor);
		// Stroke style makes the second circle a ring rather than another fill.
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mBorderWidth);
		
	}

}
