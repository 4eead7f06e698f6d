/*
 * Pull-to-refresh frame layout whose background follows theme switches. The constructor hands the
 * SkinnableView attributes to a SkinAttributeHelper. applySkin reads the id stored for index 0 and
 * reloads it as a drawable from the current context. setBackgroundResource and setBackgroundColor
 * keep that stored id in step with backgrounds set from code, so the next applySkin reloads the
 * right resource or leaves a plain color alone.
 */
package com.cyvenor.ui.nightmode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.rallerel.imgo.StyleResources;
import com.rallerel.imgo.activity.StyleableResources;
import com.rallerel.imgo.ui.nightmode.SkinAttributeHelper;
import com.rallerel.imgo.ui.nightmode.Skinnable;
import com.cyvenor.widget.CusPtrFrameLayout;

/**
 * 夜间模式注册 ptr布局
 */

public class SkinablePtrFrameLayout extends CusPtrFrameLayout implements Skinnable {

    private SkinAttributeHelper skinHelper = new SkinAttributeHelper();


    public SkinablePtrFrameLayout(Context context) {
        this(context, null);
    }

    public SkinablePtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinablePtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.styleable.SkinnableView, defStyleAttr, 0);
        skinHelper.initAttributes(array, StyleableResources.styleable.SkinnableView);
        array.recycle();
    }

    @Override
    public boolean isSkinnable() {
        return true;
    }

    @Override
    public void setSkinnable(boolean skinable) {

    }

    @Override
    public void applySkin() {
        Context context = getContext();
        // Attribute that holds the background
        int bgResId = StyleableResources.styleable.SkinnableView[0];
        bgResId = skinHelper.getResId(bgResId);
        // A non-positive id means no resource-based background is known, so the current one is
        // kept.
        if (bgResId > 0) {
            Drawable drawable = ContextCompat.getDrawable(context, bgResId);
            // setBackground exists only from API 16, so older devices fall back to the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                setBackgroundDrawable(drawable);
            } else {
                setBackground(drawable);
            }
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // A positive id is stored so later applySkin calls reload it. Passing 0, which clears the
        // background, removes the entry instead, so applySkin will not bring back an old drawable.
        if (resid > 0) {
            skinHelper.putResId(StyleResources.styleable.SkinnableView[0], resid);
        } else {
            skinHelper.removeResId(StyleResources.styleable.SkinnableView[0]);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // A plain color has no resource to reload, so the entry is dropped and the color survives
        // the next applySkin.
        skinHelper.removeResId(StyleResources.styleable.SkinnableView[0]);
    }
}
