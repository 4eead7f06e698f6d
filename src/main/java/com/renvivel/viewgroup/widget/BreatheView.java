package com.renvivel.viewgroup.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pulsing dot of a following corner ad: a circle in the ad's colour that grows and fades in
 * a loop, pointing at the thing in the video; its orientation tells on which side the ad's text
 * stands.
 */
public class BreatheView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;
    private int textOrientation;

    public BreatheView(Context context) {
        super(context);
    }

    public BreatheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBreatheColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The side of the ad's text (the layout's orientation code). */
    public void setTextOrientation(int orientation) {
        this.textOrientation = orientation;
    }

    public void startBreathe() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setAlpha((int) (255 * (1f - 0.6f * phase)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * (0.6f + 0.4f * phase), paint);
    }
}
