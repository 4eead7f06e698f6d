/*
 * Frame layout whose background follows the current skin, with the same override bookkeeping as
 * the skinnable button but for the background only. A skin pass first tries a color from
 * SkinManager and tints the existing background with it, then tries a skin drawable. applySkin
 * falls back to the android:background resource from XML when neither applies. Backgrounds set
 * through the public setters outside a skin pass are kept until resetSkin.
 */
package com.rallerel.imgo.ui.nightmode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.rallerel.imgo.SkinStyleables;
import com.rallerel.imgo.ui.nightmode.SkinAttrHelper;
import com.rallerel.imgo.ui.nightmode.Skinnable;

public class SkinnableFrameLayout extends FrameLayout implements Skinnable {
    private boolean backgroundOverridden = false;
    private int skinWidgetId = -1;
    private boolean updatingSkin = false;
    private int backgroundResId = -1;
    private SkinAttrHelper skinHelper;

    public SkinnableFrameLayout(Context context) {
        this(context, null);
    }

    public SkinnableFrameLayout(Context context, AttributeSet attrs) {
        // Passes 0, so no theme attribute supplies a default style.
        this(context, attrs, 0);
    }

    public SkinnableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinAttrHelper();

        TypedArray a = context.obtainStyledAttributes(attrs, SkinStyleables.Styleable.SkinnableView, defStyleAttr, 0);
        skinHelper.parseAttrs(a, SkinStyleables.Styleable.SkinnableView);
        a.recycle();
    }

    public void setSkinWidgetId(int skinId) {
        // -1 leaves the background to the XML resource alone.
        skinWidgetId = skinId;

        // While skinning is disabled, only the id is stored for applySkin to read later.
        if (!SkinManager.enabled)
            return;

        // A caller-set background is not replaced, even when the skin id changes.
        if (!backgroundOverridden) {
            updatingSkin = true;
            applyBackgroundSkin();
            updatingSkin = false;
        }
    }

    private boolean applyBackgroundSkin() {
        // Starts true; only the path where neither a color nor a drawable is available sets it
        // false.
        boolean skinned = true;
        // A color of 0 counts as no skin color and sends the lookup to the drawable; the tint path
        // also needs an existing background to tint.
        int color = SkinManager.getInstance().getColor(getContext(), skinWidgetId);
        // 用于纯色随夜读切换
        if (color != 0 && getBackground() != null) {

            // mutate gives this view its own drawable state so the tint does not spread to other
            // views sharing that drawable, and wrap lets DrawableCompat apply the tint on older
            // API levels.
            Drawable wrappedDrawable = DrawableCompat.wrap(getBackground().mutate());
            DrawableCompat.setTint(wrappedDrawable, color);
            if (Build.VERSION.SDK_INT < 16) {
                setBackgroundDrawable(wrappedDrawable);
            } else {
                setBackground(wrappedDrawable);
            }


        } else {
            Drawable drawable = SkinManager.getInstance().getDrawable(getContext(), skinWidgetId);
            if (null != drawable) {
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(drawable);
                } else {
                    setBackground(drawable);
                }
            } else {
                // The caller then falls back to the XML background.
                skinned = false;
            }
        }

        return skinned;
    }


    @Override
    public void applySkin() {
        Context context = getContext();

        if (!backgroundOverridden) {
            boolean skinned = false;
            if (SkinManager.enabled && skinWidgetId != -1) {
                updatingSkin = true;
                skinned = applyBackgroundSkin();
                updatingSkin = false;
            }
            if (!skinned) {
                int attr = SkinStyleables.Styleable.SkinnableView[SkinStyleables.Styleable.SkinnableView_android_background];
                int backgroundId = skinHelper.getAttrResId(attr);
                if (backgroundId > 0) {
                    Drawable background = ContextCompat.getDrawable(context, backgroundId);

                    updatingSkin = true;
                    if (Build.VERSION.SDK_INT < 16) {
                        setBackgroundDrawable(background);
                    } else {
                        setBackground(background);
                    }
                    updatingSkin = false;
                }
            }
        } else {

            // A background set by resource id is reloaded from that id; drawable or color
            // overrides keep backgroundResId -1 and stay untouched.
            if (backgroundResId != -1) {
                Drawable background = ContextCompat.getDrawable(getContext(), backgroundResId);
                updatingSkin = true;
                if (Build.VERSION.SDK_INT < 16) {
                    setBackgroundDrawable(background);
                } else {
                    setBackground(background);
                }
                updatingSkin = false;
            }
        }
    }

    @Override
    public void setBackgroundResource(int backgroundId) {
        // The id is stored after the super call because the framework call can pass through
        // setBackgroundDrawable, which resets it to -1.
        super.setBackgroundResource(backgroundId);
        backgroundResId = backgroundId;
        backgroundOverridden = true;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (!updatingSkin) {
            backgroundOverridden = true;
            backgroundResId = -1;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (!updatingSkin) {
            backgroundOverridden = true;
            backgroundResId = -1;
        }
    }

    /**
     * Clears the override first, so applySkin treats the background as skin-owned again.
     */
    public void resetSkin() {
        backgroundOverridden = false;
        backgroundResId = -1;
        applySkin();
    }

}
