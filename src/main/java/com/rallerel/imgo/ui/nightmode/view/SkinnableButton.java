/*
 * Button whose background and text color follow the current skin. With SkinManager enabled and a
 * skin widget id set, it takes a drawable and a color state list for that id from SkinManager.
 * Otherwise applySkin falls back to the resource ids SkinAttrHelper parsed from XML. The
 * overridden setters mark a property as caller-owned when it is set outside a skin pass, and later
 * passes leave it alone. resetSkin drops those marks and reapplies the skin.
 */
package com.rallerel.imgo.ui.nightmode.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.rallerel.imgo.SkinStyleables;
import com.rallerel.imgo.ui.nightmode.SkinAttrHelper;
import com.rallerel.imgo.ui.nightmode.Skinnable;

public class SkinnableButton extends AppCompatButton implements Skinnable {

    /**
     * -1 means no skin id, and applySkin then uses only the XML resources.
     */
    private int skinWidgetId = -1;
    /**
     * Must be true around every change made by skinning, or that change marks the property
     * overridden and blocks later skin passes.
     */
    private boolean updatingSkin = false;
    private boolean textColorOverridden = false;
    private boolean backgroundOverridden = false;
    /**
     * Set only by setBackgroundResource, so applySkin can reload an overridden background from its
     * id; -1 when the override came from a drawable or a color.
     */
    private int backgroundResId = -1;

    private SkinAttrHelper skinHelper;

    public SkinnableButton(Context context) {
        this(context, null);
    }

    public SkinnableButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public SkinnableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // Field initializers run after super() returns, so any flag an overridden setter changes
        // during the superclass constructor is reset to its initial value.
        super(context, attrs, defStyleAttr);
        skinHelper = new SkinAttrHelper();

        // Generic view attributes and button attributes are parsed into the same helper, and each
        // TypedArray is recycled right after use.
        TypedArray a = context.obtainStyledAttributes(attrs, SkinStyleables.Styleable.SkinnableView, defStyleAttr, 0);
        skinHelper.parseAttrs(a, SkinStyleables.Styleable.SkinnableView);
        a.recycle();

        TypedArray ta = context.obtainStyledAttributes(attrs, SkinStyleables.Styleable.SkinnableButton, defStyleAttr, 0);
        skinHelper.parseAttrs(ta, SkinStyleables.Styleable.SkinnableButton);
        ta.recycle();
    }

    public void setSkinWidgetId(int skinId) {
        skinWidgetId = skinId;
        // While skinning is disabled, only the id is stored for applySkin to read later.
        if (!SkinManager.enabled) {
            return;
        }

        updatingSkin = true;

        if (!textColorOverridden) {
            applyTextColorSkin();
        }

        if (!backgroundOverridden) {
            applyBackgroundSkin();
        }

        updatingSkin = false;

    }

    public void mapAttr(int key, int attr) {
        skinHelper.mapAttr(key, attr);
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
                // Falls back to the android:background id recorded from XML; an id of 0 or less
                // means none was given, and the current background stays.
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

            // A background set by resource id is reloaded from that id; one set as a drawable or
            // color has backgroundResId -1 and is left as is.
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

        if (!textColorOverridden) {
            boolean skinned = false;
            if (SkinManager.enabled && skinWidgetId != -1) {
                updatingSkin = true;
                skinned = applyTextColorSkin();
                updatingSkin = false;
            }
            if (!skinned) {
                int attr = SkinStyleables.Styleable.SkinnableTextView[SkinStyleables.Styleable.SkinnableTextView_android_textColor];
                int textColorId = skinHelper.getAttrResId(attr);
                if (textColorId > 0) {
                    ColorStateList textColor = ContextCompat.getColorStateList(context, textColorId);
                    updatingSkin = true;
                    setTextColor(textColor);
                    updatingSkin = false;
                }
            }
        }
    }

    /**
     * Returns false and leaves the background unchanged when SkinManager has no drawable for
     * skinWidgetId; callers raise updatingSkin first.
     */
    private boolean applyBackgroundSkin() {

        boolean skinned = false;
        Drawable drawable = SkinManager.getInstance().getDrawable(getContext(), skinWidgetId);

        if (null != drawable) {
            if (Build.VERSION.SDK_INT < 16) {
                setBackgroundDrawable(drawable);
            } else {
                setBackground(drawable);
            }
            skinned = true;
        }
        return skinned;

    }

    private boolean applyTextColorSkin() {
        boolean skinned = false;
        ColorStateList stateList = SkinManager.getInstance().getColorStateList(getContext(), skinWidgetId);

        if (null != stateList) {
            setTextColor(stateList);
            skinned = true;
        }
        return skinned;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (!updatingSkin) {
            textColorOverridden = true;
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (!updatingSkin) {
            textColorOverridden = true;
        }
    }

    public void resetSkin() {
        textColorOverridden = false;
        backgroundOverridden = false;
        backgroundResId = -1;
        applySkin();
    }

    @Override
    public void setBackgroundResource(int backgroundId) {
        // View.setBackgroundResource can route through setBackgroundDrawable, which resets
        // backgroundResId to -1 here, so the id is stored after the super call; this setter marks
        // an override even during a skin pass.
        super.setBackgroundResource(backgroundId);
        backgroundResId = backgroundId;
        backgroundOverridden = true;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        // A drawable override clears backgroundResId because there is no id to reload it from.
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
}
