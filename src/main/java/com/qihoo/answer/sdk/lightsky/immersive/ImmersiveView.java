/*
 * View whose measured height becomes the status bar height when StatusBarHelper reports immersive
 * support. Otherwise it measures like a plain View.
 */
package com.qihoo.answer.sdk.lightsky.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo.answer.sdk.utils.DensityUtils;

/**
 * 沉浸式状态栏
 */
public class ImmersiveView extends View {
    /**
     * -1 means not computed yet. The field is static, so every instance reuses the first computed
     * value.
     */
    private static int cachedStatusBarHeight = -1;
    private Context context;

    public ImmersiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmersiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(StatusBarHelper.isImmersiveSupported()) {
            setMeasuredDimension(widthMeasureSpec,getStatusBarHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int getStatusBarHeight() {
        if(cachedStatusBarHeight != -1) {
            return cachedStatusBarHeight;
        }
        cachedStatusBarHeight = StatusBarHelper.getStatusBarHeight(context);
        // A negative height from StatusBarHelper falls back to 25dp converted to pixels by
        // DensityUtils, and that fallback is cached as well.
        if(cachedStatusBarHeight < 0) {
            cachedStatusBarHeight = DensityUtils.dip2px(25.0F);
        }
        return cachedStatusBarHeight;
    }
}
