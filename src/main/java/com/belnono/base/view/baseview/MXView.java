/*
 * A plain View that reads a selfScale flag from its MXScale XML attributes and, if the flag is
 * true, passes itself once to DefaultAds.getInstance().scaleView on its first attach to a window.
 * A view created from code without attrs does not do this unless init is later called with attrs.
 */
package com.belnono.base.view.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import com.belnono.core.res.styleable.ResourceIds;

public class MXView extends View
{

    // Scale this view once, the first time it is attached
    private boolean selfScaleOnAttach;
    public MXView(Context context)
    {
        super(context);
        init(context, null);
    }

    public MXView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public MXView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            // No default style attribute or resource is passed, so only attributes on the tag or
            // in its style are read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.MXScale);
            selfScaleOnAttach = typedArray.getBoolean(ResourceIds.MXScale_selfScale, false);
            typedArray.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if(selfScaleOnAttach)
        {
            selfScaleOnAttach = false;
            DefaultAds.getInstance().scaleView(this);
        }
    }
}
