/*
 * Draws a rectangle whose four corners can each be rounded or square, filled or stroked, through
 * the base class's paint setup. The radius defaults to Integer.MAX_VALUE and is clamped to half
 * the shorter side when drawing, so by default a square becomes a circle and a longer rectangle a
 * pill. In stroke mode the path is inset by half the stroke width so the centred stroke stays
 * inside the bounds. When the radius is not larger than the stroke width, the corners are dropped
 * and a plain rectangle is drawn.
 */
package com.rallerel.imgo.widget.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

/**
 * 圆角矩形(圆形)
 */
public final class ImgoRoundRectShape extends ImgoCustomShape {
  /**
   * 圆角半径
   */
  private int mRoundSize = Integer.MAX_VALUE;
  /**
   * 左上圆角
   */
  private boolean mRoundLeftTop = true;
  /**
   * 左下圆角
   */
  private boolean mRoundLeftBottom = true;
  /**
   * 右上圆角
   */
  private boolean mRoundRightTop = true;
  /**
   * 右下圆角
   */
  private boolean mRoundRightBottom = true;

  @Override
  public ImgoRoundRectShape setFill(boolean fill) {
    super.setFill(fill);
    return this;
  }

  @Override
  public ImgoRoundRectShape setColor(@ColorInt int color) {
    super.setColor(color);
    return this;
  }

  @Override
  public ImgoRoundRectShape setStrokeWidth(int strokeWidth) {
    super.setStrokeWidth(strokeWidth);
    return this;
  }

  /**
   * 圆角大小
   *
   * @param roundSize 圆角大小
   */
  public ImgoRoundRectShape setRoundSize(int roundSize) {
    // Negative radii clamp to 0, which draws a plain rectangle.
    mRoundSize = roundSize < 0 ? 0 : roundSize;
    return this;
  }

  /**
   * 圆角flag
   *
   * @param roundLeftTop     左上圆角
   * @param roundLeftBottom  左下圆角
   * @param roundRightTop    右上圆角
   * @param roundRightBottom 右下圆角
   */
  public ImgoRoundRectShape setRoundFlag(boolean roundLeftTop, boolean roundLeftBottom,
                                         boolean roundRightTop, boolean roundRightBottom) {
    // Only the corners change; the straight edges between them are drawn either way.
    mRoundLeftTop = roundLeftTop;
    mRoundLeftBottom = roundLeftBottom;
    mRoundRightTop = roundRightTop;
    mRoundRightBottom = roundRightBottom;
    return this;
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas, @NonNull Paint paint) {
    final float width = getWidth();
    final float height = getHeight();
    //圆角半径不能大于宽高的一半
    final float tmpRoundSize = Math.min(mRoundSize, Math.min(width / 2, height / 2));

    //描边宽度不能大于宽高的一半
    final float strokeWidth = mFill ? 0 : Math.min(mStrokeWidth, Math.min(width / 2, height / 2));
    // Fill mode sets 0 here, which filling does not use.
    paint.setStrokeWidth(strokeWidth);

    //描边宽度如果不小于圆角半径,按无圆角处理
    float roundSize = tmpRoundSize <= strokeWidth ? 0 : tmpRoundSize;
    // Example: 100 by 40 with the default radius and stroke 4 gives radius min(MAX_VALUE, 20) =
    // 20, which is above 4, so the corners stay round; radius 3 with stroke 4 becomes 0 and takes
    // this branch. In fill mode the stroke is 0, so only a radius of 0 gets here.
    if (Float.compare(roundSize, 0) <= 0) {
      canvas.drawRect(new RectF(0, 0, width, height), paint);
      return;
    }

    // Each corner arc lies in a square roundSize * 2 wide, shrunk by half the stroke on every
    // side; with roundSize 20 and stroke 4 the top-left box spans 2 to 38.
    float totalOffset = strokeWidth / 2;
    float totalRoundSize = roundSize * 2;

    Path path = new Path();
    //左上圆角
    if (mRoundLeftTop) {
      RectF rectF = new RectF(totalOffset, totalOffset,
          totalRoundSize - totalOffset, totalRoundSize - totalOffset);
      // Angles are in degrees, measured clockwise from the positive x axis in screen coordinates;
      // each corner sweeps 90 from its start, 180 for top-left, 270 top-right, 0 bottom-right and
      // 90 bottom-left.
      path.arcTo(rectF, 180, 90);
    } else {
      path.moveTo(totalOffset, totalOffset);
    }
    //上直线
    path.lineTo(width - roundSize + totalOffset, totalOffset);
    //右上圆角
    if (mRoundRightTop) {
      RectF rectF = new RectF(width - totalRoundSize + totalOffset, totalOffset,
          width - totalOffset, totalRoundSize - totalOffset);
      path.arcTo(rectF, 270, 90);
    } else {
      // A corner left unrounded becomes a sharp point at the inset corner.
      path.lineTo(width - totalOffset, totalOffset);
    }
    //右直线
    path.lineTo(width - totalOffset, height - roundSize + totalOffset);
    //右下圆角
    if (mRoundRightBottom) {
      RectF rectF = new RectF(width - totalRoundSize + totalOffset, height - totalRoundSize + totalOffset,
          width - totalOffset, height - totalOffset);
      path.arcTo(rectF, 0, 90);
    } else {
      path.lineTo(width - totalOffset, height - totalOffset);
    }
    //下直线
    path.lineTo(roundSize - totalOffset, height - totalOffset);
    //左下圆角
    if (mRoundLeftBottom) {
      RectF rectF = new RectF(totalOffset, height - totalRoundSize + totalOffset,
          totalRoundSize - totalOffset, height - totalOffset);
      path.arcTo(rectF, 90, 90);
    } else {
      path.lineTo(totalOffset, height - totalOffset);
    }
    // Closing draws the left edge back up to the starting point.
    path.close();
    canvas.drawPath(path, paint);
  }
}
