/*
 * A Switch that reads a selfScale flag from its MXScale attributes, re-applies its text size in
 * pixels, passes its extra line spacing through DefaultAds.getInstance().scaleInt, and, if the
 * flag is set, passes itself to scaleView on its first attach.
 */
package com.belnono.base.view.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Switch;
import com.belnono.core.res.styleable.ResourceIds;

public class MXSwitch extends Switch {
    // Scale this view once, the first time it is attached
    private boolean selfScaleOnAttach;
    public MXSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context , attrs);
    }

    public MXSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context , attrs);
    }

    public MXSwitch(Context context) {
        super(context);
        init(context , null);
    }

    private void init(Context context , AttributeSet attrs){


        if (attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.MXScale);
            selfScaleOnAttach = typedArray.getBoolean(ResourceIds.MXScale_selfScale, false);
            typedArray.recycle();
        }
        // getTextSize returns pixels, so setting the value back with COMPLEX_UNIT_PX keeps the
        // same size. This class does not override setTextSize, so no scaler is applied to the size
        // here.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        if(android.os.Build.VERSION.SDK_INT >=  Build.VERSION_CODES.JELLY_BEAN){
            float extra = getLineSpacingExtra();
            // The extra spacing is truncated to an int first; for example, 3.7 pixels becomes 3
            // before scaleInt sees it. The spacing multiplier is kept as it is.
            int result = DefaultAds.getInstance().scaleInt((int)extra);
            setLineSpacing(result ,getLineSpacingMultiplier());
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
