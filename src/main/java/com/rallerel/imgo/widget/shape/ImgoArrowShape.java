/*
 * Draws an open chevron, two joined strokes through three points, pointing up, down, left or right
 * within the shape bounds. The base class prepares the paint from fill mode, color and stroke
 * width and then calls onDraw. This class only chooses the three points from the stored direction.
 * The constructor switches to stroke mode, so by default the arrow is an outline using the base
 * class's default stroke width. Each setter returns this so calls can be chained.
 */
package com.rallerel.imgo.widget.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An arrow shape drawn as a stroked path.
 */
public final class ImgoArrowShape extends ImgoCustomShape {
    /**
     * The arrow gravity direction
     */
    @Gravity.Scope
    private int mGravity = Gravity.UP;

    /**
     * Instantiates a new Imgo arrow shape.
     */
    public ImgoArrowShape() {
        // Stroke mode makes the three-point path render as two lines; in fill mode the same points
        // would give a solid triangle.
        setFill(false);
    }

    @Override
    public ImgoArrowShape setColor(@ColorInt int color) {
        super.setColor(color);
        return this;
    }

    @Override
    public ImgoArrowShape setStrokeWidth(int strokeWidth) {
        super.setStrokeWidth(strokeWidth);
        return this;
    }

    /**
     * Set gravity imgo arrow shape.
     *
     * @param gravity the gravity
     * @return the imgo arrow shape
     */
    public ImgoArrowShape setGravity(@Gravity.Scope int gravity) {
        // Only stores the value; the new direction shows on the next draw.
        mGravity = gravity;
        return this;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas, @NonNull Paint paint) {
        // Returns before any path is built when either side is zero or negative.
        final float width = getWidth();
        final float height = getHeight();
        if (Float.compare(width, 0) <= 0 || Float.compare(height, 0) <= 0) {
            return;
        }

        final float halfW = width / 2;
        final float halfH = height / 2;

        // Two points are the ends of the open side and one is the tip at the middle of the
        // opposite side; for UP with width 20 and height 10 the path runs (0,10), (10,0), (20,10).
        Path localPath = new Path();
        switch (mGravity) {
            case Gravity.UP:
                localPath.moveTo(0, height);
                localPath.lineTo(halfW, 0);
                localPath.lineTo(width, height);
                break;

            case Gravity.DOWN:
                localPath.moveTo(0, 0);
                localPath.lineTo(halfW, height);
                localPath.lineTo(width, 0);
                break;

            case Gravity.LEFT:
                localPath.moveTo(width, 0);
                localPath.lineTo(0, halfH);
                localPath.lineTo(width, height);
                break;

            case Gravity.RIGHT:
                localPath.moveTo(0, 0);
                localPath.lineTo(width, halfH);
                localPath.lineTo(0, height);
                break;

            // A value outside the four constants leaves the path empty, so drawPath draws nothing.
            default:
                break;
        }
        canvas.drawPath(localPath, paint);
    }

    /**
     * The arrow directions.
     */
    public static final class Gravity {
        /**
         * The index of UP
         */
        public static final int UP = 0;
        /**
         * The index of DOWN
         */
        public static final int DOWN = 1;
        /**
         * The index of LEFT
         */
        public static final int LEFT = 2;
        /**
         * The index of RIGHT
         */
        public static final int RIGHT = 3;

        /**
         * The interface Scope.
         */
        @IntDef(flag = true, value = {
                UP, DOWN, LEFT, RIGHT
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface Scope {
        }
    }
}
