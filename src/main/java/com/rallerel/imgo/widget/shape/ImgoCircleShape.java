/*
 * Draws a circle centred in the bounds and sized to the shorter side, either filled or as a ring.
 */
package com.rallerel.imgo.widget.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

public final class ImgoCircleShape extends ImgoCustomShape {
    @Override
    public ImgoCircleShape setFill(boolean fill) {
        super.setFill(fill);
        return this;
    }

    @Override
    public ImgoCircleShape setColor(@ColorInt int color) {
        super.setColor(color);
        return this;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas, @NonNull Paint paint) {
        final float width = getWidth();
        final float height = getHeight();
        // In stroke mode the stroke is capped at half the shorter side, so a very wide stroke
        // turns the ring into a full disc rather than spilling outside the bounds.
        final float tmpRadius = Math.min(width / 2, height / 2);
        //stroke size and the circle radius can't be more than the canvas size
        final float strokeWidth = mFill ? 0 : Math.min(mStrokeWidth, tmpRadius);
        // Fill mode leaves the stroke width the base class set, since filling does not use it.
        if (!mFill) {
            paint.setStrokeWidth(strokeWidth);
        }

        // The radius shrinks by half the stroke so the centred stroke stays inside the bounds; for
        // 40 by 30 with stroke 4 the radius is (30 - 4) / 2 = 13 and the outer edge reaches 15.
        canvas.drawCircle(width / 2, height / 2, (Math.min(width, height) - strokeWidth) / 2,
                paint);
    }
}
