/*
 * Draws a ring arc sized by progress over max, centred in the view, with an optional arrow tinted
 * to the ring color on top. Attributes are read once in the constructor and the stroke paint is
 * built from them. setProgress stores the value and requests a redraw through postInvalidate,
 * which may be called off the UI thread.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.imgo.ui.R;

/**
 * 圆环进度条，支持设置是否显示箭头，箭头方向；
 */
public class CircleProgressBar extends View {
    /**
     * There is no setter for max, so progress works as a percentage.
     */
    private int max = 100;
    private int progress;

    private float strokeWidth;                  //圆环宽度
    private float radius;                       //圆环半径
    private int ringColor;                      //圆环颜色
    private Paint ringPaint;                    //圆环画笔
    private boolean showArrow;                  //是否显示箭头
    /**
     * Any value other than 1 draws the down arrow.
     */
    private int arrowDirection = 0;             //0-向下；1-向上

    public CircleProgressBar(Context context) {
        // Null attributes make every field take the defaults given in initAttrs.
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressbar, 0, 0);
        // These defaults are raw pixels, because getDimension returns the fallback unchanged.
        radius = typedArray.getDimension(R.styleable.CircleProgressbar_radius, 10);
        strokeWidth = typedArray.getDimension(R.styleable.CircleProgressbar_strokeWidth, 2);
        ringColor = typedArray.getColor(R.styleable.CircleProgressbar_ringColor, Color.GRAY);
        showArrow = typedArray.getBoolean(R.styleable.CircleProgressbar_show_arrow, true);
        arrowDirection = typedArray.getInt(R.styleable.CircleProgressbar_arrow_direction, 0);
        typedArray.recycle();
    }

    private void initPaint() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Negative progress draws nothing, the arrow included.
        if (progress >= 0) {
            RectF oval = new RectF(getWidth() / 2 - radius, getHeight() / 2 - radius,
                    getWidth() / 2 + radius, getHeight() / 2 + radius);
            canvas.drawArc(oval, 0, 0, false, ringPaint);
            // Sweep starts at 12 o'clock and runs clockwise; progress 25 gives 90 degrees, ending
            // at 3 o'clock.
            canvas.drawArc(oval, -90, 360 * ((float) progress / max), false, ringPaint);
            if (showArrow) {
                Bitmap bitmap;
                // A new tinted bitmap is built on every draw.
                if (arrowDirection == 1) {
                    bitmap = tintDrawableToBitmap(getContext(), R.drawable.ic_arrow_up_vector);
                } else {
                    bitmap = tintDrawableToBitmap(getContext(), R.drawable.ic_arrow_down_vector);
                }
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2.0f,
                            (getHeight() - bitmap.getHeight()) / 2.0f, null);
                }
            }
        }
    }

    private Bitmap tintDrawableToBitmap(Context context, int drawableId) {
        Drawable drawableRes = ContextCompat.getDrawable(context, drawableId);
        // Before Lollipop a wrapped, mutated drawable gets a color filter; from Lollipop on,
        // setTint is used directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawableRes = DrawableCompat.wrap(drawableRes).mutate();
            drawableRes.setColorFilter(ringColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            drawableRes.setTint(ringColor);
        }

        // The bitmap takes the drawable's intrinsic size, and the drawable is then stretched to
        // fill it.
        Bitmap bitmap = Bitmap.createBitmap(drawableRes.getIntrinsicWidth(),
                drawableRes.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawableRes.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawableRes.draw(canvas);
        return bitmap;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
