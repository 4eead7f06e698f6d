/*
 * Draws a bitmap drawable clipped to a rounded rectangle by painting it through a BitmapShader,
 * and falls back to plain image drawing when isDraw is false. The corner radius comes from the
 * radius attribute in the two-argument constructor and stays 0 with the one-argument constructor.
 */
package com.belnono.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.belnono.resources.common.ResourceIds;
import com.belnono.base.view.baseview.MXImageView;

public class RoundImageView extends MXImageView {
    private float radiusX;
    private float radiusY;
    Context mContext;
    BitmapShader bitmapShader;
    private BitmapDrawable bitmapDrawable;
    /**
     * While true, drawables that are not BitmapDrawables are not drawn at all, because
     * super.onDraw is skipped.
     */
    protected boolean isDraw=true;
    protected TypedArray typedArray;
    private Paint paint = new Paint();


    public void setIsDraw(boolean isDraw) {
        this.isDraw = isDraw;
    }


    public RoundImageView(Context context) {
        super(context);
        mContext = context;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MXRoundImageView);
        // Defaults to 2 px; the same value is used for both corner axes.
        radiusX = typedArray.getDimensionPixelSize(ResourceIds.Styleable.MXRoundImageView_radius, 2);
        radiusY = radiusX;
        typedArray.recycle();
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isDraw){
            super.onDraw(canvas);
        }else {
            if (getDrawable() instanceof BitmapDrawable) {
                bitmapDrawable = (BitmapDrawable) getDrawable();
                if (bitmapDrawable != null) {
                    bitmapShader = new BitmapShader(bitmapDrawable.getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
                    int bitmapWidth = bitmapDrawable.getBitmap().getWidth();
                    int bitmapHeight = bitmapDrawable.getBitmap().getHeight();
                    RectF rectf;
                    // The source is a square the size of the bitmap's shorter side, anchored at
                    // its top-left corner: a 400x300 bitmap gives a 300x300 square.
                    if ((float) bitmapWidth / (float) bitmapHeight > 1f) {
                        rectf = new RectF(0, 0, bitmapHeight, bitmapHeight);
                    } else {
                        rectf = new RectF(0, 0, bitmapWidth, bitmapWidth);
                    }
                    // The canvas matrix only supplies a Matrix object; setRectToRect replaces its
                    // values, scaling the square to fit the view and centring it.
                    Matrix matrix = canvas.getMatrix();
                    matrix.setRectToRect(rectf, rect, Matrix.ScaleToFit.CENTER);
                    bitmapShader.setLocalMatrix(matrix);
                    paint.setAntiAlias(true);
                    paint.setShader(bitmapShader);
                    canvas.drawRoundRect(rect, radiusX, radiusY, paint);
                }
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // References are dropped on detach; onDraw rebuilds the shader on every draw, so drawing
        // still works after the view is reattached.
        bitmapDrawable=null;
        bitmapShader=null;
        mContext=null;
        typedArray=null;
    }
}
