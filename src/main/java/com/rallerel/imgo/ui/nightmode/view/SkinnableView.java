/*
 * Keeps a View's background in step with the active skin until the caller sets one directly.
 * applySkin tries a skin tint over the current background or a skin drawable for skinWidgetId,
 * then falls back to the android:background resource read in the constructor. Once a custom
 * background is recorded, it only reloads a remembered resource id. The background setters mark
 * custom backgrounds except while applyingSkin is true, and refreshSkin clears that mark and
 * reapplies.
 */
package com.rallerel.imgo.ui.nightmode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.imgo.SkinStyleables;
import com.rallerel.imgo.ui.nightmode.SkinAttributes;
import com.rallerel.imgo.ui.nightmode.Skinnable;

public class SkinnableView extends View implements Skinnable {

    /**
     * Field initializers run after View's constructor, so a background the superclass sets from
     * XML still leaves this false and backgroundResId at -1.
     */
    private boolean hasCustomBackground = false;
    private int skinWidgetId = -1;
    /**
     * True only around this class's own background calls, so the overrides ignore them.
     */
    private boolean applyingSkin = false;
    /**
     * Id of the last background set by resource; -1 when it came from a drawable or color, which
     * applySkin cannot reload.
     */
    private int backgroundResId = -1;
    private SkinAttributes skinAttributes = new SkinAttributes();

    public SkinnableView(Context context) {
        this(context, null);
    }

    public SkinnableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinnableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, SkinStyleables.SkinnableViewAttrs.SkinnableView, defStyle, 0);
        skinAttributes.load(a, SkinStyleables.SkinnableViewAttrs.SkinnableView);
        a.recycle();
    }

    public void setSkinWidgetId(int skinWidgetId){
        this.skinWidgetId = skinWidgetId;
        // Unlike applySkin, this ignores the result, so with no skin tint or drawable the old
        // background stays.
        if(SkinManager.enabled && !hasCustomBackground){
            applyingSkin = true;
            applySkinBackground();
            applyingSkin = false;
        }
    }

    public void refreshSkin() {
        // Clearing the record lets applySkin use the skin or XML background instead of restoring
        // the caller's.
        hasCustomBackground = false;
        backgroundResId = -1;

        applySkin();
    }

    /**
     * Applies the skin's tint color or drawable for the widget id as background.
     * @return false when the skin provides neither
     */
    private boolean applySkinBackground() {
        boolean success = true;

        int tintColor = SkinManager.getInstance().getTintColor(getContext(), skinWidgetId);
        // A tint of 0 counts as none, and tinting needs an existing background; mutate keeps the
        // tint off drawables sharing the same resource state.
        if (tintColor != 0 && getBackground() != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(getBackground().mutate());
            DrawableCompat.setTint(wrappedDrawable, tintColor);
            if(Build.VERSION.SDK_INT < 16){
                //noinspection deprecation
                setBackgroundDrawable(wrappedDrawable);
            }else{
                setBackground(wrappedDrawable);
            }
        } else {
            Drawable drawable = SkinManager.getInstance().getDrawable(getContext(),skinWidgetId);
            if(drawable != null){
                if(Build.VERSION.SDK_INT < 16){
                    //noinspection deprecation
                    setBackgroundDrawable(drawable);
                }else{
                    setBackground(drawable);
                }
            }else{
                success = false;
            }

        }

        return success;
    }

    @Override
    public void applySkin() {

        Context context = getContext();

        //custom background via setBackgroundResource/Drawable
        //need revoked
        if (!hasCustomBackground) {
            boolean success = false;

            if (SkinManager.enabled && skinWidgetId != -1) {
                applyingSkin = true;
                success = applySkinBackground();
                applyingSkin = false;
            }

            if (!success) {
                // The styleable array turns the android_background index into the attribute id
                // that skinAttributes is keyed by.
                int backgroundId = SkinStyleables.SkinnableViewAttrs.SkinnableView[SkinStyleables.SkinnableViewAttrs.SkinnableView_android_background];
                int resId = skinAttributes.getResId(backgroundId);
                if (resId > 0) {
                    //not skin widget view, just read attribute android:background
                    Drawable drawable = ContextCompat.getDrawable(context, resId);
                    applyingSkin = true;
                    if (Build.VERSION.SDK_INT < 16) {
                        //noinspection deprecation
                        setBackgroundDrawable(drawable);
                    } else {
                        setBackground(drawable);
                    }
                    applyingSkin = false;
                }
            }
        } else {
            // Only an id from setBackgroundResource is reloaded; a custom drawable or color is
            // left untouched.
            if(backgroundResId != -1) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), backgroundResId);
                // Without the flag, setBackgroundDrawable would reset backgroundResId to -1 and
                // the next applySkin could not reload it.
                applyingSkin = true;
                if (Build.VERSION.SDK_INT < 16) {
                    //noinspection deprecation
                    setBackgroundDrawable(drawable);
                } else {
                    setBackground(drawable);
                }
                applyingSkin = false;
            }
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // Set after the super call, because that call routes through setBackgroundDrawable and
        // resets backgroundResId to -1.
        this.backgroundResId = resid;
        hasCustomBackground = true;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (!applyingSkin) {
            hasCustomBackground = true;
            backgroundResId = -1;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (!applyingSkin) {
            hasCustomBackground = true;
            backgroundResId = -1;
        }
    }
}
