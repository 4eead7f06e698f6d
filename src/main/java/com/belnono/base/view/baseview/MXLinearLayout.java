/*
 * A LinearLayout that hands itself to DefaultAds.getInstance().scaleChildren once XML inflation
 * finishes and, if its selfScale attribute is true, hands itself to scaleView on its first attach.
 * Inflation ends before the view is attached, so the children are passed on before the container
 * itself is.
 */
package com.belnono.base.view.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.belnono.core.res.styleable.ResourceIds;

public class MXLinearLayout extends LinearLayout {

    // Scale this view once, the first time it is attached
    private boolean selfScaleOnAttach;
    public MXLinearLayout(Context context) {
        super(context);
        init(context , null);
    }

    public MXLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context , attrs);
    }

    public MXLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context , attrs);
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
            // Cleared before the call, so a later detach and re-attach, or an exception thrown
            // from scaleView, does not lead to a second call.
            selfScaleOnAttach = false;
            DefaultAds.getInstance().scaleView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any exception is printed and swallowed, so a failure here does not abort inflating the
        // enclosing layout.
        try {
            DefaultAds.getInstance().scaleChildren(this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
