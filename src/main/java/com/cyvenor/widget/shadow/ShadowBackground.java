package com.cyvenor.widget.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A soft shadow drawn as a view's background: a rounded rectangle (or oval) of the shadow colour,
 * blurred by the shadow radius and moved by the offset. Built with {@link AdListener2};
 * {@link #hide()} gives the view its former background back.
 */
public class ShadowBackground extends Drawable {

    public static final int SHAPE_RECTANGLE = 0x00001000;
    public static final int SHAPE_OVAL = 0x00010000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mShape;
    private final float mShadowRadius;
    private final float mCornerRadius;
    private final int mDx;
    private final int mDy;
    private final String mTag;
    private View mView;
    private Drawable mFormerBackground;

    private ShadowBackground(AdListener2 builder) {
        mShape = builder.shape;
        mShadowRadius = builder.shadowRadius;
        mCornerRadius = builder.cornerRadius;
        mDx = builder.dx;
        mDy = builder.dy;
        mTag = builder.tag;
        int color = builder.shadowColor;
        int alpha = Color.alpha(color) * builder.alphaPercent / 100;
        int shadowColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        mPaint.setColor(shadowColor);
        if (mShadowRadius > 0) {
            mPaint.setShadowLayer(mShadowRadius, mDx, mDy, shadowColor);
        }
    }

    public String getTag() {
        return mTag;
    }

    /** Takes the shadow off the view and puts its former background back. */
    public void hide() {
        if (mView != null && mView.getBackground() == this) {
            mView.setBackground(mFormerBackground);
        }
        mView = null;
        mFormerBackground = null;
    }

    private ShadowBackground attach(View view) {
        mView = view;
        mFormerBackground = view.getBackground();
        // shadow layers are drawn in software only
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(this);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = mShadowRadius;
        mRect.set(getBounds());
        mRect.inset(inset + Math.abs(mDx), inset + Math.abs(mDy));
        mRect.offset(-mDx / 2f, -mDy / 2f);
        if (mShape == SHAPE_OVAL) {
            canvas.drawOval(mRect, mPaint);
        } else {
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        }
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

    /** The builder of a {@link ShadowBackground}. */
    public static class AdListener2 {
        private Context context;
        private int shape = SHAPE_RECTANGLE;
        private float shadowRadius;
        private float cornerRadius;
        private int alphaPercent = 100;
        private int dy;
        private int dx;
        private int shadowColor = Color.BLACK;
        private String tag;

        public AdListener2 setContext(Context context) {
            this.context = context;
            return this;
        }

        /** {@link #SHAPE_RECTANGLE} (rounded by the corner radius) or {@link #SHAPE_OVAL}. */
        public AdListener2 setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public AdListener2 setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public AdListener2 setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /** The shadow's opacity in percent of its colour's, and how far it falls down and right (px). */
        public AdListener2 setShadowOffset(int alphaPercent, int dy, int dx) {
            this.alphaPercent = alphaPercent;
            this.dy = dy;
            this.dx = dx;
            return this;
        }

        public AdListener2 setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public AdListener2 setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Makes the shadow the view's background. */
        public ShadowBackground attachTo(View view) {
            return new ShadowBackground(this).attach(view);
        }
    }
}
