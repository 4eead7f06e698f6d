/*
 * An AppCompat image view that reads a selfScale flag from the MXScale attributes in its XML and,
 * on its first attach to a window, passes itself to DefaultAds.getInstance().scaleView. Every
 * constructor calls the parent first and then init, so the flag is set before any attach can
 * happen.
 */
package com.belnono.base.view.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import com.belnono.core.res.styleable.ResourceIds;

public class MXImageView extends AppCompatImageView
{
    // Scale this view once, the first time it is attached
    private boolean selfScaleOnAttach;

    public MXImageView(Context context)
    {
        super(context);
        init(context, null);
    }

    public MXImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public MXImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            // No default style is passed in, so the constructor's defStyleAttr does not affect
            // this flag, and only the tag's own attributes and its style are read.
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
