/*
 * A FrameLayout with the same background handling as the coordinator layout. An app-set background
 * wins, then the skin provider, whose nonzero color tints the current background and whose
 * drawable otherwise replaces it, then the stored android:background resource. valueProtect
 * separates the view's own writes from outside setter calls. Unlike the coordinator,
 * clearDynamicStyle always clears the flag and the stored id and then applies again, even when
 * nothing was set dynamically.
 */
package com.rallerel.imgo.nightmode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.rallerel.imgo.nightmode.AttrsHelper;
import com.rallerel.imgo.nightmode.Skinnable;
import com.rallerel.imgo.ui.R;
import com.rallerel.imgo.util.LogUtil;

public class SkinnableFrameLayout extends FrameLayout implements Skinnable {
    private boolean hasDynamicBackground = false;

    private int widgetIdInSkin = -1;
    private boolean valueProtect = false;
    /**
     * -1 unless the last outside change was setBackgroundResource; the other outside setters and
     * clearDynamicStyle reset it.
     */
    private int dynamicBackgroundId = -1;
    private AttrsHelper mAttrsHelper = new AttrsHelper();

    public SkinnableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinnableView, defStyle, 0);//保存所有绑定的属性值资源id
        mAttrsHelper.storeAttributeResource(a, R.styleable.SkinnableView);
        a.recycle();
    }

    public SkinnableFrameLayout(Context context) {
        this(context, null);
    }

    public SkinnableFrameLayout(Context context, AttributeSet attrs) {
        // With defStyle 0, no default style attribute feeds the attribute reads.
        this(context, attrs, 0);
    }

    @Override
    public void addAttributeResource(int attrName, int attrValue) {
        mAttrsHelper.setAttributeResource(attrName, attrValue);
    }

    /**
     * 在皮肤包对应widget id
     *
     * @param widgetIdInSkin
     */
    public void setSkinWidgetId(int widgetIdInSkin) {
        // Stored for later applyDayNight calls. The skin is applied now only if skinning is on and
        // the app hasn't set the background, and a null skin drawable leaves the current one.
        this.widgetIdInSkin = widgetIdInSkin;
        if (SkinResourceProvider.isSkinEnable && !hasDynamicBackground) {
            valueProtect = true;
            setStyleFromSkin();
            valueProtect = false;
        }
    }

    /**
     * Example: a nonzero provider color with an existing background gives a tinted copy and true.
     * A color of 0, or no background, makes it ask for a skin drawable, where null means false.
     */
    private boolean setStyleFromSkin() {
        boolean result = true;
        int tintColor = SkinResourceProvider.getProviderImpl().getBackgroundColor(getContext(), widgetIdInSkin);
        if (tintColor != 0 && getBackground() != null) {
            // mutate() keeps the tint from spreading to other views that share this resource
            // drawable.
            Drawable drawable = DrawableCompat.wrap(getBackground().mutate());
            DrawableCompat.setTint(drawable, tintColor);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(drawable);
            } else {
                setBackground(drawable);
            }
        } else {
            Drawable prevBackGroundDrawable = SkinResourceProvider.getProviderImpl().getBackgroundDrawable(getContext(), widgetIdInSkin);
            if (prevBackGroundDrawable == null) {
                result = false;
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    setBackgroundDrawable(prevBackGroundDrawable);
                } else {
                    setBackground(prevBackGroundDrawable);
                }
            }
        }
        return result;
    }

    /**
     * An app-set background is kept, or reloaded when it came from setBackgroundResource;
     * otherwise the skin is tried first, then the stored XML id. Any exception is logged and ends
     * the pass.
     */
    @Override
    public void applyDayNight() {
        Context context = getContext();
        try {
            if (!hasDynamicBackground) { //无动态设置backgroundColor
                boolean result = false;
                //白天模式/夜间模式 皮肤包背景色处理逻辑
                if (SkinResourceProvider.isSkinEnable && widgetIdInSkin != -1) {
                    valueProtect = true;
                    result = setStyleFromSkin();
                    valueProtect = false;
                }
                //无换肤背景色时，使用xml优先处理逻辑
                if (!result) {
                    int realIndex = R.styleable.SkinnableView[R.styleable.SkinnableView_android_background];
                    int resourceId = mAttrsHelper.getAttributeResource(realIndex);
                    // Ids of 0 or less are skipped and the current background stays.
                    if (resourceId > 0) {
                        Drawable prevBackGroundDrawable = ContextCompat.getDrawable(context, resourceId);
                        valueProtect = true;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            setBackgroundDrawable(prevBackGroundDrawable);
                        } else {
                            setBackground(prevBackGroundDrawable);
                        }
                        valueProtect = false;
                    }
                }
            } else if (dynamicBackgroundId != -1) {
                // Reloads the id given to setBackgroundResource. valueProtect keeps the stored id
                // from being cleared by the reload.
                Drawable prevBackGroundDrawable = ContextCompat.getDrawable(getContext(), dynamicBackgroundId);
                valueProtect = true;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    setBackgroundDrawable(prevBackGroundDrawable);
                } else {
                    setBackground(prevBackGroundDrawable);
                }
                valueProtect = false;
            }
        } catch (Exception e) {
            LogUtil.e("SkinnableFrameLayout", "applyDayNight() Exception");
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Stored after super, since super reaches the overridden setBackgroundDrawable, which
        // resets the id to -1.
        super.setBackgroundResource(resId);
        dynamicBackgroundId = resId;
        hasDynamicBackground = true;
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Only writes made outside valueProtect mark the background as dynamic.
        super.setBackgroundDrawable(drawable);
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

    /**
     * Clearing the id as well means a later applyDayNight never reloads the old resource.
     */
    public void clearDynamicStyle() {
        hasDynamicBackground = false;
        dynamicBackgroundId = -1;
        applyDayNight();
    }
}
