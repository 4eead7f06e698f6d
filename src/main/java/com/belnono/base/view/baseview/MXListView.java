/*
 * A ListView that reads a selfScale flag from its MXScale attributes and, if the flag is set,
 * passes itself to DefaultAds.getInstance().scaleView on its first attach to a window. Unlike the
 * layout classes, it does not pass its children on after inflation.
 */
package com.belnono.base.view.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;
import com.belnono.core.res.styleable.ResourceIds;

public class MXListView extends ListView{
    // Scale this view once, the first time it is attached
    private boolean selfScaleOnAttach;
    public MXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MXListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MXListView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * With null attrs, as from the one-argument constructor, the flag keeps its default of false.
     * Because this method is public, a repeat call with attrs can set the flag again.
     */
    public void init(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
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
