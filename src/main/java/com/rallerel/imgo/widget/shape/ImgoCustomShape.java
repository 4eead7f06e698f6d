/*
 * Base for the shapes here: holds fill mode, color and stroke width, and in draw prepares the
 * caller's Paint before handing it to the subclass's onDraw. The defaults are fill on, color 0
 * (fully transparent) and a stroke of the dp_1 dimension in pixels, read from the application
 * context at construction. The setters are protected and return this. Subclasses re-declare the
 * ones they expose as public, returning their own type so chains keep it.
 */
package com.rallerel.imgo.widget.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.ui.R;

public abstract class ImgoCustomShape extends Shape {
  /**
   * 模式(true为填充,否则为描边)
   */
  protected boolean mFill;
  /**
   * 色值
   */
  @ColorInt
  protected int mColor;
  /**
   * 线宽
   */
  protected int mStrokeWidth;

  public ImgoCustomShape() {
    super();
    mFill = true;
    mColor = 0;
    mStrokeWidth = BaseApplication.getContext()
            .getResources()
            .getDimensionPixelSize(R.dimen.dp_1);
  }

  /**
   * 模式
   *
   * @param fill true为填充,否则为描边
   */
  protected ImgoCustomShape setFill(boolean fill) {
    mFill = fill;
    return this;
  }

  /**
   * 色值
   *
   * @param color 色值
   */
  protected ImgoCustomShape setColor(@ColorInt int color) {
    mColor = color;
    return this;
  }

  /**
   * 线宽
   *
   * @param strokeWidth 线宽
   */
  protected ImgoCustomShape setStrokeWidth(int strokeWidth) {
    // Negative widths clamp to 0, which in stroke mode makes draw skip drawing entirely.
    mStrokeWidth = strokeWidth < 0 ? 0 : strokeWidth;
    return this;
  }

  @Override
  public final void draw(Canvas canvas, Paint paint) {
    // Draws only in fill mode or with a positive stroke, and only when both sides are positive.
    if (mFill || mStrokeWidth > 0) {
      final float width = getWidth();
      final float height = getHeight();
      if (Float.compare(width, 0) > 0 && Float.compare(height, 0) > 0) {
        try {
          // Resetting before and again in the finally keeps leftover settings out of this shape
          // and this shape's settings out of the caller's paint, even if onDraw throws.
          paint.reset();
          // Anti-aliasing is added after the reset so curves and diagonal edges come out smooth.
          paint.setFlags(paint.getFlags() | Paint.ANTI_ALIAS_FLAG);

          paint.setStyle(mFill ? Paint.Style.FILL : Paint.Style.STROKE);
          paint.setColor(mColor);
          paint.setStrokeWidth(mStrokeWidth);
          onDraw(canvas, paint);
        } finally {
          paint.reset();
        }
      }
    }
  }

  /**
   * On draw.
   *
   * @param canvas the canvas
   * @param paint  the paint
   */
  abstract protected void onDraw(@NonNull Canvas canvas, @NonNull Paint paint);
}
