/*
 * An AppCompat text view that routes every setTextSize call through
 * DefaultAds.getInstance().scaleTextSize and treats the value as pixels. During construction it
 * also passes its extra line spacing through scaleInt. init reads a selfScale flag that makes the
 * first attach pass the view to scaleView.
 */
package com.belnono.base.view.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import com.belnono.core.res.styleable.ResourceIds;

public class MXTextView extends AppCompatTextView
{
    // Scale this view once, the first time it is attached
    private boolean selfScaleOnAttach;
    public MXTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MXTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public MXTextView(Context context)
    {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.MXScale);
            selfScaleOnAttach = typedArray.getBoolean(ResourceIds.MXScale_selfScale, false);
            typedArray.recycle();
        }
        // This re-sets the current pixel size through the override below, so the size goes through
        // scaleTextSize. Each later setTextSize call goes through it again, including one with a
        // value read back from getTextSize.
        setTextSize(getTextSize());
        if(android.os.Build.VERSION.SDK_INT >=  Build.VERSION_CODES.JELLY_BEAN){
            float extra = getLineSpacingExtra();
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

    /**
     * TextView's one-argument form means scaled pixels, but this override treats the value as
     * pixels.
     */
    @Override
    public void setTextSize(float size)
    {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextSize(int unit, float size)
    {
        float scaledTextSize = size;
        try {
            scaledTextSize = DefaultAds.getInstance().scaleTextSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setTextSize(unit, scaledTextSize);
    }
}
