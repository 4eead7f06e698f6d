/*
 * A RelativeLayout that passes itself to DefaultAds.getInstance().scaleChildren after inflation,
 * passes itself to scaleView on its first attach when its selfScale attribute is true, and turns
 * on bitmap filtering for what it draws in onDraw.
 */
package com.belnono.base.view.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.belnono.core.res.styleable.ResourceIds;

public class MXRelativeLayout extends RelativeLayout {

    // Scale this view once, the first time it is attached
    private boolean selfScaleOnAttach = false;
    public MXRelativeLayout(Context context) {
        super(context);
        init(context , null);
    }

    public MXRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context , attrs);
    }

    public MXRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
            selfScaleOnAttach = false;
            DefaultAds.getInstance().scaleView(this);
        }
    }

    /**
     * A ViewGroup skips onDraw unless it has a background or setWillNotDraw(false) has been
     * called, so the filter is set only in those cases. PaintFlagsDrawFilter(0,
     * FILTER_BITMAP_FLAG) clears no paint flags and adds bitmap filtering, and a new filter object
     * is made on every draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Filter bitmaps so scaled content draws smoothly
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.FILTER_BITMAP_FLAG));
        super.onDraw(canvas);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            // Exceptions are printed and dropped, so inflation of the surrounding layout continues
            // even if scaleChildren fails.
            DefaultAds.getInstance().scaleChildren(this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
