package com.rallerel.imgo.nightmode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.rallerel.imgo.nightmode.AttrsHelper;
import com.rallerel.imgo.nightmode.Skinnable;

/**
 * An image that the skin can replace: the skin's image for its widget id when skins are on,
 * otherwise the XML source again at each day/night change.
 */
public class SkinnableImageView extends AppCompatImageView implements Skinnable {
    private static final int[] ATTRS = {android.R.attr.src};

    private int widgetIdInSkin = -1;
    private AttrsHelper mAttrsHelper = new AttrsHelper();

    public SkinnableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
        mAttrsHelper.storeAttributeResource(a, ATTRS);
        a.recycle();
    }

    public SkinnableImageView(Context context) {
        this(context, null);
    }

    public SkinnableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void addAttributeResource(int attrName, int attrValue) {
        mAttrsHelper.setAttributeResource(attrName, attrValue);
    }

    public void setSkinWidgetId(int widgetIdInSkin) {
        this.widgetIdInSkin = widgetIdInSkin;
        if (SkinResourceProvider.isSkinEnable) {
            setSrcFromSkin();
        }
    }

    /** Applies the skin, or the XML values, again. */
    public void applySkin() {
        applyDayNight();
    }

    @Override
    public void applyDayNight() {
        if (SkinResourceProvider.isSkinEnable && widgetIdInSkin != -1 && setSrcFromSkin()) {
            return;
        }
        int resourceId = mAttrsHelper.getAttributeResource(android.R.attr.src);
        if (resourceId > 0) {
            setImageResource(resourceId);
        }
    }

    /** Shows the skin's image for this view; false when the skin has none. */
    public boolean setSrcFromSkin() {
        Drawable drawable = SkinResourceProvider.getProviderImpl().getImageSource(getContext(), widgetIdInSkin);
        if (drawable == null) {
            return false;
        }
        setImageDrawable(drawable);
        return true;
    }
}
