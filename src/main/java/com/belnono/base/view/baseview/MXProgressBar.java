/*
 * A ProgressBar that reads a selfScale flag from its MXScale XML attributes in init and, when that
 * flag is true, passes itself once to DefaultAds.getInstance().scaleView on its first attach to a
 * window.
 */
package com.belnono.base.view.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import com.belnono.core.res.styleable.ResourceIds;

public class MXProgressBar extends ProgressBar
{
    // Scale this view once, the first time it is attached
    private boolean selfScaleOnAttach;

    public MXProgressBar(Context context)
    {
        super(context);
        init(context, null);
    }

    public MXProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public MXProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.MXScale);
            selfScaleOnAttach = typedArray.getBoolean(ResourceIds.MXScale_selfScale, false);
            // The TypedArray must be recycled after the last read and not touched again; by this
            // point the boolean has already been copied into the field.
            typedArray.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        // The parent's attach work runs before scaleView, so the view is fully attached when it is
        // handed over.
        super.onAttachedToWindow();
        if(selfScaleOnAttach)
        {
            selfScaleOnAttach = false;
            DefaultAds.getInstance().scaleView(this);
        }
    }


}
