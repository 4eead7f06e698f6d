package com.cyvenor.ui.fantuan.userhomepage.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Gives a fan-group card a rounded background of bgColor (corners of shapeRadius px) with a soft
 * shadow of shadowColor around it, blurred by shadowRadius px and moved by the offsets.
 */
public class ShadowHelper {

    public static void setShadow(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        setShadowDrawable(view, bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY);
    }

    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        if (view == null) {
            return;
        }
        // shadow layers are drawn in software only
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new CardShadow(bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    static class CardShadow extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();
        private final int mShapeRadius;
        private final int mShadowRadius;
        private final int mOffsetX;
        private final int mOffsetY;

        CardShadow(int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
            mShapeRadius = shapeRadius;
            mShadowRadius = shadowRadius;
            mOffsetX = offsetX;
            mOffsetY = offsetY;
            mPaint.setColor(bgColor);
            if (shadowRadius > 0) {
                mPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            // The card is inset so that its shadow stays inside the view's bounds.
            mRect.set(getBounds());
            mRect.inset(mShadowRadius + Math.abs(mOffsetX), mShadowRadius + Math.abs(mOffsetY));
            canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
