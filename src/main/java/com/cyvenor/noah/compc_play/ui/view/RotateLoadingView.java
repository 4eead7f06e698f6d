package com.cyvenor.noah.compc_play.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinner: an arc that turns while started and is still once stopped.
 */
public class RotateLoadingView extends View {
    private static final int STEP_DEGREES = 10;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle;
    private boolean started;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (started) {
                angle = (angle + STEP_DEGREES) % 360;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public RotateLoadingView(Context context) {
        this(context, null);
    }

    public RotateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        if (!started) {
            started = true;
            post(turn);
        }
    }

    public void stop() {
        started = false;
        removeCallbacks(turn);
    }

    public boolean isStart() {
        return started;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
    }
}
