/*
 * SmartTabLayout that records which background resource it uses so applySkin can reload it for the
 * current skin. The constructor loads the declared skin attributes into a SkinAttributes record.
 * Background setters keep that record in step, and applySkin resolves the stored resource id again
 * through the view's context.
 */
package com.cyvenor.ui.nightmode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.rallerel.imgo.ViewStyleIds;
import com.rallerel.imgo.activity.ActivityStyleIds;
import com.rallerel.imgo.ui.nightmode.SkinAttributes;
import com.rallerel.imgo.ui.nightmode.Skinnable;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SkinnableSmartTablayout extends SmartTabLayout implements Skinnable {
    /**
     * Maps skin attribute ids to resource ids; a stored id is only reapplied when it is greater
     * than zero.
     */
    private SkinAttributes skinHelper = new SkinAttributes();

    public SkinnableSmartTablayout(Context context) {
        this(context, null);
    }

    public SkinnableSmartTablayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinnableSmartTablayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ActivityStyleIds.Styleable.SkinnableView, defStyleAttr, 0);
        this.skinHelper.load(a, ActivityStyleIds.Styleable.SkinnableView);
        a.recycle();
    }

    @Override
    public void setSkinnable(boolean skinnable) {
    }

    @Override
    public boolean isSkinnable() {
        return true;
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // A zero id clears the record so a later applySkin does not bring back the old background.
        if (resid > 0) {
            this.skinHelper.setResId(ViewStyleIds.Styleable.SkinnableView[0], resid);
        } else {
            this.skinHelper.remove(ViewStyleIds.Styleable.SkinnableView[0]);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // A plain color has no resource id, so the entry is removed and applySkin leaves the color
        // in place.
        this.skinHelper.remove(ViewStyleIds.Styleable.SkinnableView[0]);
    }

    @Override
    public void applySkin() {
        Context context = getContext();
        int attrId = ActivityStyleIds.Styleable.SkinnableView[0];
        int resId = this.skinHelper.getResId(attrId);
        if (resId > 0) {
            // The drawable is resolved again at apply time so it comes from the resources of the
            // currently active skin.
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            // setBackground only exists from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                setBackgroundDrawable(drawable);
            } else {
                setBackground(drawable);
            }
        }
    }
}
