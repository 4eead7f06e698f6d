/*
 * A RecyclerView that passes itself to DefaultAds.getInstance().scaleChildren once XML inflation
 * finishes and, when its selfScale attribute is true, passes itself to scaleView on its first
 * attach. These run in the order construction, then onFinishInflate, then onAttachedToWindow.
 */
package com.belnono.base.view.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import com.belnono.core.res.styleable.ResourceIds;

public class MXRecyclerView extends RecyclerView {

    // Scale this view once, the first time it is attached
    private boolean selfScaleOnAttach = false;
    public MXRecyclerView(Context context) {
        super(context);
        init(context , null);
    }

    public MXRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context , attrs);
    }

    public MXRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            // No adapter can be set while the inflater is still building this view, so only
            // children present at inflate time exist at this point. Item views the adapter makes
            // later are not handed over here.
            DefaultAds.getInstance().scaleChildren(this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
