package com.rallerel.imgo.nightmode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.imgo.nightmode.AttrsHelper;
import com.rallerel.imgo.nightmode.Skinnable;
import com.rallerel.imgo.ui.R;
import com.rallerel.imgo.util.LogUtil;

public class SkinnableView extends View implements Skinnable {

    private boolean hasDynamicBackground = false;
    private int widgetIdInSkin = -1;
    private boolean valueProtect = false;
    private int dynamicBackgroundId = -1;
    private AttrsHelper mAttrsHelper = new AttrsHelper();


    public SkinnableView(Context context) {
        this(context, null);
    }

    public SkinnableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinnableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinnableView, defStyleAttr, 0);
        mAttrsHelper.storeAttributeResource(a, R.styleable.SkinnableView);
        a.recycle();
    }

    public void setSkinWidgetId(int id) {
        widgetIdInSkin = id;
        if (SkinResourceProvider.isSkinEnable && !hasDynamicBackground) {
            valueProtect = true;
            setStyleFromSkin();
            valueProtect = false;
        }
    }

    /**
     * Returns false only when the skin gives no usable color and no drawable, so the caller can
     * fall back to the XML background.
     */
    private boolean setStyleFromSkin() {
        boolean ret = true;

        int color = SkinResourceProvider.getProviderImpl().getBackgroundColor(getContext(), widgetIdInSkin);
        // A non-transparent skin color tints the current background, and no skin drawable is
        // looked up. With no background to tint, the skin drawable is tried instead.
        if (color != Color.TRANSPARENT && getBackground() != null) {
            // Mutate before tinting so drawables sharing state with this background are not tinted
            // too.
            Drawable wrappedDrawable = DrawableCompat.wrap(getBackground().mutate());
            DrawableCompat.setTint(wrappedDrawable, color);
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(wrappedDrawable);
            } else {
                setBackground(wrappedDrawable);
            }
            return true;
        }

        Drawable drawable = SkinResourceProvider.getProviderImpl().getBackgroundDrawable(getContext(), widgetIdInSkin);
        if (drawable == null) {
            ret = false;
        } else {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(drawable);
            } else {
                setBackground(drawable);
            }
        }
        return ret;
    }

    public void clearDynamicStyle() {
        // The dynamic resource id is kept, but it is only reloaded after a new
        // setBackgroundResource.
        hasDynamicBackground = false;
        applyDayNight();
    }

    /** Applies the skin, or the XML values, again. */
    public void applySkin() {
        applyDayNight();
    }

    @Override
    public void applyDayNight() {
        boolean applied = false;
        Context context = getContext();
        try {
            if (!hasDynamicBackground) {
                if (SkinResourceProvider.isSkinEnable && widgetIdInSkin != -1) {
                    // On API 16+ setBackground goes through setBackgroundDrawable. The flag keeps
                    // that override from marking a skin-applied background as dynamic.
                    valueProtect = true;
                    applied = setStyleFromSkin();
                    valueProtect = false;
                }

                if (!applied) {
                    // The styleable entry is the attribute id, used as the key under which the
                    // constructor stored the XML resource.
                    int backgroundIdx = R.styleable.SkinnableView[R.styleable.SkinnableView_android_background];
                    int defAttrBackground = mAttrsHelper.getAttributeResource(backgroundIdx);
                    // -1 means no background was declared in XML, so the current one is kept.
                    if (defAttrBackground != -1) {
                        Drawable drawable = ContextCompat.getDrawable(context, defAttrBackground);
                        valueProtect = true;
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            setBackgroundDrawable(drawable);
                        } else {
                            setBackground(drawable);
                        }
                        valueProtect = false;
                    }
                }
            } else { // reload the dynamically set background resource
                if (dynamicBackgroundId != -1) {
                    Drawable drawable = ContextCompat.getDrawable(getContext(), dynamicBackgroundId);
                    valueProtect = true;
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        setBackgroundDrawable(drawable);
                    } else {
                        setBackground(drawable);
                    }
                    valueProtect = false;
                }
            }
        } catch (Exception ignored) {
            LogUtil.e("SkinnableView", "applyDayNight() Exception");
        }
    }

    @Override
    public void addAttributeResource(int idx, int resource) {
        mAttrsHelper.setAttributeResource(idx, resource);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // Remembered so applyDayNight can reload this resource for the current mode.
        dynamicBackgroundId = resid;
        hasDynamicBackground = true;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        // A background set from outside marks the view dynamic, so later day/night passes reload
        // it instead of the skin or XML one.
        if (!valueProtect) {
            hasDynamicBackground = true;
            dynamicBackgroundId = -1;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (!valueProtect) {
            hasDynamicBackground = true;
            dynamicBackgroundId = -1;
        }
    }

}
