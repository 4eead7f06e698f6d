/*
 * Draws a ring-shaped progress indicator whose colours depend on percent. The ring uses the
 * default colour when empty and a start-to-end sweep gradient when full. In progress, it runs from
 * the start colour to an interpolated colour at the progress point, then turns solid default.
 * Half-disc caps are painted at the top (start) and at the progress end. init reads attributes or
 * resource defaults and builds the paints and colour arrays. The setters keep those arrays and the
 * channel deltas in step. Animated changes go through a lazily made SmoothPercentHandler.
 */
package com.cyvenor.noah.viewlib.view.progress;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.noah.res.ResourceIds;

import java.lang.ref.WeakReference;

public class MagicProgressCircle extends View implements ProgressPercentView {

    /**
     * The bounding box for both cap half-discs: a strokeWidth square centred horizontally at the
     * top edge, recomputed in onMeasure.
     */
    private final RectF rectF = new RectF();

    /**
     * Starts at -1 (0.6 in edit mode) unless the attribute sets it. Values of 0 or below are drawn
     * with defaultColors. Only setPercent clamps.
     */
    private float percent;
    private int startColor;
    private int endColor;
    private int defaultColor;
    private int strokeWidth;

    private Paint paint;
    private Paint startCapPaint;
    private Paint progressPaint;
    /**
     * Paired with progressOffsets [0, p, p, 1]. The repeated offset p makes a hard edge between
     * the gradient part and the default part.
     */
    private int[] progressColors;
    private int[] fullColors;
    private int[] defaultColors;
    private float[] progressOffsets;
    private float[] fullOffsets;

    private int progressColor;
    /**
     * Start channels and end-minus-start deltas used for linear colour interpolation. They are
     * recomputed whenever the start or end colour changes.
     */
    private int startRed;
    private int startGreen;
    private int startBlue;
    private int deltaRed;
    private int deltaGreen;
    private int deltaBlue;

    /**
     * Created only on the first smooth call; setPercent forwards to it only once it exists.
     */
    private SmoothPercentHandler smoothHandler;// 平滑显示处理

    public MagicProgressCircle(Context paramContext) {
        super(paramContext);
        init(paramContext, null);
    }

    public MagicProgressCircle(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init(paramContext, paramAttributeSet);
    }

    public MagicProgressCircle(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init(paramContext, paramAttributeSet);
    }

    @TargetApi(21)
    public MagicProgressCircle(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2) {
        super(paramContext, paramAttributeSet, paramInt1, paramInt2);
        init(paramContext, paramAttributeSet);
    }

    @SuppressWarnings("deprecation")
    private void init(Context paramContext, AttributeSet paramAttributeSet) {
        float mPercent = -1f;
        if (isInEditMode())
            mPercent = 0.6f;

        // 18dp rounded to the nearest pixel, e.g. density 2 gives 36.5, which is truncated to 36.
        int mStrokeWidth = (int) (getResources().getDisplayMetrics().density * 18.0f + 0.5f);
        // Without a context or attributes, every colour comes from the colour resources.
        if (paramContext == null || paramAttributeSet == null) {
            percent = mPercent;
            strokeWidth = mStrokeWidth;
            startColor = getResources().getColor(ResourceIds.ColorResources.mpc_start_color);
            endColor = getResources().getColor(ResourceIds.ColorResources.mpc_end_color);
            defaultColor = getResources().getColor(ResourceIds.ColorResources.mpc_default_color);
        } else {
            TypedArray mTypeArray = null;
            try {
                mTypeArray = paramContext.obtainStyledAttributes(paramAttributeSet, ResourceIds.StyleableResources.MagicProgressCircle);
                percent = mTypeArray.getFloat(ResourceIds.StyleableResources.MagicProgressCircle_mpc_percent, mPercent);
                strokeWidth = (int) mTypeArray.getDimension(ResourceIds.StyleableResources.MagicProgressCircle_mpc_stroke_width, mStrokeWidth);
                startColor = mTypeArray.getColor(ResourceIds.StyleableResources.MagicProgressCircle_mpc_start_color, getResources().getColor(ResourceIds.ColorResources.mpc_start_color));
                endColor = mTypeArray.getColor(ResourceIds.StyleableResources.MagicProgressCircle_mpc_end_color, getResources().getColor(ResourceIds.ColorResources.mpc_end_color));
                defaultColor = mTypeArray.getColor(ResourceIds.StyleableResources.MagicProgressCircle_mpc_default_color, getResources().getColor(ResourceIds.ColorResources.mpc_default_color));
            } finally {
                if (mTypeArray != null)
                    mTypeArray.recycle();
            }
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Style.STROKE);
        paint.setStrokeJoin(Join.ROUND);
        paint.setStrokeCap(Cap.ROUND);

        startCapPaint = new Paint();
        startCapPaint.setColor(startColor);
        startCapPaint.setAntiAlias(true);
        startCapPaint.setStyle(Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Style.FILL);

        // The deltas must exist before onDraw calls computeProgressColor.
        computeColorDeltas();

        progressColors = new int[]{this.startColor, this.progressColor, this.defaultColor, this.defaultColor};
        fullColors = new int[]{this.startColor, this.endColor};
        defaultColors = new int[]{this.defaultColor, this.defaultColor};
        // Slots 1 and 2 are filled with the current percent on every in-progress draw.
        progressOffsets = new float[4];
        progressOffsets[0] = 0f;
        progressOffsets[3] = 1f;

        fullOffsets = new float[]{0f, 1f};
    }


    private void computeColorDeltas() {
        // Alpha is dropped; each channel is shifted down to the range 0..255.
        int endRed = (this.endColor & 0x00FF0000) >> 16;
        int endGreen = (this.endColor & 0x0000FF00) >> 8;
        int endBlue = this.endColor & 0x000000FF;
        startRed = (this.startColor & 0x00FF0000) >> 16;
        startGreen = (this.startColor & 0x0000FF00) >> 8;
        startBlue = this.startColor & 0x000000FF;

        deltaRed = endRed - startRed;
        deltaGreen = endGreen - startGreen;
        deltaBlue = endBlue - startBlue;
    }

    @Override
    public void setPercent(float percent) {
        // Clamps into 0..1, e.g. 1.3 becomes 1 and -0.2 becomes 0. The handler gets every clamped
        // value, but a redraw happens only on change.
        percent = Math.max(0.0f, Math.min(1.0f, percent));
        if (smoothHandler != null) {
            smoothHandler.commitPercent(percent);
        }
        if (this.percent != percent) {
            this.percent = percent;
            invalidate();
        }
    }

    @Override
    public void setSmoothPercent(float percent) {
        getSmoothHandler().smoothTo(percent);
    }

    @Override
    public void setSmoothPercent(float percent, long duration) {
        getSmoothHandler().smoothToInDuration(percent, duration);
    }

    private SmoothPercentHandler getSmoothHandler() {
        if (smoothHandler == null) {
            // The handler holds this view only through a weak reference.
            smoothHandler = new SmoothPercentHandler(new WeakReference<ProgressPercentView>(this));
        }
        return smoothHandler;
    }

    @Override
    public float getPercent() {
        return this.percent;
    }

    public void setStartColor(int color) {
        if (this.startColor != color) {
            this.startColor = color;
            computeColorDeltas();
            // Slot 1 of progressColors is not touched here; onDraw recomputes it from the new
            // deltas.
            this.progressColors[0] = this.startColor;
            this.startCapPaint.setColor(this.startColor);
            this.fullColors[0] = this.startColor;
            invalidate();
        }
    }

    public int getStartColor() {
        return this.startColor;
    }

    public void setEndColor(int color) {
        if (this.endColor != color) {
            this.endColor = color;
            computeColorDeltas();
            // progressColors never holds endColor directly; it takes effect there through the
            // deltas.
            this.fullColors[1] = this.endColor;
            invalidate();
        }
    }

    public int getEndColor() {
        return this.endColor;
    }

    public void setDefaultColor(int color) {
        if (this.defaultColor != color) {
            this.defaultColor = color;
            // Default colour fills slots 2 and 3 of the progress gradient and both slots of the
            // empty gradient.
            this.progressColors[2] = this.defaultColor;
            this.progressColors[3] = this.defaultColor;
            this.defaultColors[0] = this.defaultColor;
            this.defaultColors[1] = this.defaultColor;
            invalidate();
        }
    }

    public int getDefaultColor() {
        return this.defaultColor;
    }

    public void setStrokeWidth(int width) {
        if (this.strokeWidth != width) {
            this.strokeWidth = width;
            this.paint.setStrokeWidth(strokeWidth);
            // A layout pass is requested so onMeasure rebuilds rectF at the new size.
            requestLayout();
        }
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    // Interpolates between start and end color; 16777216 removed gives the opaque alpha
    private void computeProgressColor(float progress) {
        // Example: start 0x000000, end 0x0000FF and progress 0.5 give blue 127, so 0x7F -
        // 0x1000000 = 0xFF00007F. The channels stay within 0..255, so the additions never carry.
        this.progressColor = ((int) (this.deltaRed * progress + this.startRed) << 16)
                + ((int) (this.deltaGreen * progress + this.startGreen) << 8)
                + (int) (this.deltaBlue * progress + this.startBlue) - 16777216;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // rectF matches the ring's top only when the view is square, since cy uses the height but
        // the radius uses the width.
        rectF.left = this.getMeasuredWidth() / 2 - strokeWidth / 2;
        rectF.top = 0;
        rectF.right = this.getMeasuredWidth() / 2 + strokeWidth / 2;
        rectF.bottom = strokeWidth;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int colors[];
        float[] offsets;

        // Keeps the initial count so restoreToCount unwinds every save made below.
        int mSaveCount = canvas.save();
        //draw border
        int cx = this.getMeasuredWidth() / 2;
        int cy = this.getMeasuredHeight() / 2;
        int radius = this.getMeasuredWidth() / 2 - strokeWidth / 2;
        float percent = this.percent;
        // Values strictly between 0.97 and 1 are drawn as 0.97, e.g. 0.99 looks like 0.97. Exactly
        // 1 takes the full-gradient branch.
        if ((percent > 0.97d) && (percent < 1)) {
            percent = 0.97f;
        }
        canvas.save();
        // The sweep gradient starts at the 3 o'clock position; rotating by -90 makes progress
        // start at 12 o'clock and run clockwise.
        canvas.rotate(-90, cx, cy);
        // Draw background
        if ((percent < 1) && (percent > 0)) {
            // In progress
            computeProgressColor(percent);

            // Example: percent 0.4 gives colours [start, mix, default, default] at offsets [0, .4,
            // .4, 1]. That blends start to mix over 40% of the ring, then draws default.
            progressColors[1] = progressColor;
            colors = progressColors;

            progressOffsets[1] = percent;
            progressOffsets[2] = percent;
            offsets = progressOffsets;
        } else if (percent == 1) {
            // Finished
            colors = fullColors;
            offsets = fullOffsets;
        } else {
            // Default
            colors = defaultColors;
            // Covers percent 0 or below, including the initial -1.
            offsets = fullOffsets;
        }

        // A new shader is allocated on every draw because the colours and offsets change with
        // percent.
        SweepGradient sweepGradient = new SweepGradient(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2, colors, offsets);
        paint.setShader(sweepGradient);
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.restore();

        //draw cap
        if (percent > 0) {
            if (percent < 1) {
                canvas.save();
                // progressColor was just computed, since the in-progress branch ran for this
                // percent.
                progressPaint.setColor(progressColor);
                // Rotates the top cap position to the progress end, e.g. percent 0.5 rotates by
                // floor(180) - 1 = 179 degrees. The arc from -90 sweeping 180 is the right
                // half-disc.
                canvas.rotate((int) Math.floor(percent * 360) - 1, cx, cy);
                canvas.drawArc(rectF, -90, 180, true, progressPaint);
                canvas.restore();
            }

            canvas.save();
            // The left half-disc sits unrotated at the top and covers the start of the ring. It is
            // drawn for any positive percent, including full.
            canvas.drawArc(rectF, 90, 180, true, startCapPaint);
            canvas.restore();
        }

        canvas.restoreToCount(mSaveCount);
    }
}
