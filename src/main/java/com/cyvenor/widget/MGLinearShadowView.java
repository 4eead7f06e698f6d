/*
 * Fills the view with a linear gradient from a set color to fully transparent, running left to
 * right or top to bottom depending on an orientation attribute. The gradient is built lazily at
 * draw time and kept in the paint. A color change or a size change clears the cached gradient so
 * the next draw rebuilds it.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.imgo.activity.R;

/**
 * 线性渐变View 渐变颜色为传入的color渐变到透明
 */

public class MGLinearShadowView extends View {
    
    private int shadowColor;
    /**
     * 1 means left to right and 2 top to bottom; any other value also draws top to bottom.
     */
    private int mOrientation;
    private Paint mPaint;
    private LinearGradient mLinearGradient;
    
    public MGLinearShadowView(Context context) {
        this(context, null);
    }
    
    public MGLinearShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public MGLinearShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MGLinearShadowView);
        shadowColor = a.getColor(R.styleable.MGLinearShadowView_shadow_color, Color.GRAY);
        // Defaults to 1, the left-to-right gradient, when the attribute is missing.
        mOrientation = a.getInt(R.styleable.MGLinearShadowView_shadow_orientation, 1);
        a.recycle();
        init();
    }
    
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }
    
    public void setShadowColor(int color) {
        shadowColor = color;
        // Clearing the cache is what lets the new color show, because the paint would otherwise
        // keep the old shader.
        mLinearGradient = null;
        invalidate();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drops the cached gradient so the next draw rebuilds it for the new size.
        mLinearGradient = null;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Returns before a gradient is built, so none is cached for an empty size.
        if (w == 0 || h == 0) {
            return;
        }
        updateGradient(w, h);
        //画一个矩形
        canvas.drawRect(0, 0, w, h, mPaint);
    }
    
    /**
     * 按方向创建从shadowColor渐变到透明的渐变色
     */
    private void updateGradient(int w, int h) {
        // End points come from the size at the first draw after a reset. A size change resets the
        // cache, so the points follow the current size.
        if (mLinearGradient == null) {
            switch (mOrientation) {
                case 1:
                    //从左往右的渐变效果
                    mLinearGradient = new LinearGradient(0, 0, w, 0, shadowColor, 0x0000000, Shader.TileMode.CLAMP);
                    break;
                case 2:
                    //从上往下的渐变效果
                    mLinearGradient = new LinearGradient(0, 0, 0, h, shadowColor, 0x0000000, Shader.TileMode.CLAMP);
                    break;
                default:
                    mLinearGradient = new LinearGradient(0, 0, 0, h, shadowColor, 0x0000000, Shader.TileMode.CLAMP);
                    break;
            }
            // Set only on rebuild; the paint keeps this shader between draws.
            mPaint.setShader(mLinearGradient);
        }
    }
}
