/*
 * A ScrollView that passes itself to DefaultAds.getInstance().scaleChildren after XML inflation
 * and, if its selfScale attribute is true, passes itself to scaleView on its first attach to a
 * window.
 */
package com.belnono.base.view.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;
import com.belnono.core.res.styleable.ResourceIds;

public class MXScrollView extends ScrollView {
    // Scale this view once, the first time it is attached
    private boolean selfScaleOnAttach;

    public MXScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public MXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MXScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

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
            // Cleared first, so this path makes the call only once per instance, even if the view
            // is detached and attached again.
            selfScaleOnAttach = false;
            DefaultAds.getInstance().scaleView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        // The parent's onFinishInflate runs first, and ScrollView accepts at most one direct
        // child, so the container holds no more than one child when it is passed on.
        super.onFinishInflate();
        try {
            DefaultAds.getInstance().scaleChildren(this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
