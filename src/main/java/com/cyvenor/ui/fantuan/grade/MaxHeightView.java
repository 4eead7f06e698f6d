/*
 * Implements a FrameLayout whose height is capped at a limit worked out once, when the view is
 * built. Layout attributes may give a screen-height ratio and an absolute maximum height. The cap
 * is the ratio times the screen height, or the smaller of that and the absolute maximum when one
 * is set. onMeasure then rewrites the incoming height spec so that no child is measured taller
 * than that cap.
 */
package com.cyvenor.ui.fantuan.grade;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rallerel.imgo.activity.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class MaxHeightView extends FrameLayout {
    /**
     * Zero means no absolute maximum was given, so only the ratio applies.
     */
    private static final float DEFAULT_MAX_HEIGHT = 0f;
    /**
     * Used when no ratio attribute is set, so by default the cap is 60% of the screen height.
     */
    private static final float DEFAULT_HEIGHT_RATIO = 0.6f;

    private float heightRatio = DEFAULT_HEIGHT_RATIO;
    private float maxHeight = DEFAULT_MAX_HEIGHT;

    /**
     * 设置控件的最大高度
     *
     * @param context
     * @param attrs   最大高度占屏幕高度的比例与最大高度，两者取最小值作为最大高度限制；
     *                未设置最大高度时，按比例计算最大高度
     */
    public MaxHeightView(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);

        // Attributes must be read before init, since init derives the final cap from them.
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightView(Context context) throws Throwable {
        super(context);
        // With no AttributeSet, the defaults stay, so the cap is 0.6 × screen height.
        init();
    }


    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    @WithTryCatchRuntime
    private void initAttrs(Context context, AttributeSet attrs) throws Throwable {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // Styleable index 1 is read as a plain float ratio and index 0 as a dimension in
            // pixels; any other index is ignored.
            if (attr == 1) {
                heightRatio = a.getFloat(attr, DEFAULT_HEIGHT_RATIO);
            } else if (attr == 0) {
                maxHeight = a.getDimension(attr, DEFAULT_MAX_HEIGHT);
            }
        }
        // The TypedArray is recycled once both values are copied out, so nothing reads it after
        // this point.
        a.recycle();
    }

    @WithTryCatchRuntime
    private void init() throws Throwable {
        // Example: ratio 0.6 on a 1920 px screen gives 1152; with a maximum of 800 the cap is
        // min(800, 1152) = 800, and with no maximum it is 1152.
        if (maxHeight <= 0) {
            maxHeight = heightRatio * getScreenHeight(getContext());
        } else {
            maxHeight = Math.min(maxHeight, heightRatio * getScreenHeight(getContext()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // An EXACTLY spec of 1500 against a cap of 1152 becomes 1152, and one of 900 is left
        // unchanged.
        if (mode == MeasureSpec.EXACTLY) {
            height = height <= maxHeight ? height : (int)maxHeight;
        }

        if (mode == MeasureSpec.AT_MOST) {
            height = height <= maxHeight ? height : (int)maxHeight;
        }

        if (mode == MeasureSpec.UNSPECIFIED) {
            // With no parent limit, the cap itself becomes the limit, so the content can still be
            // shorter.
            height = (int)maxHeight;
            mode = MeasureSpec.AT_MOST;
        }

        // The size is clamped and the mode is kept, except that UNSPECIFIED becomes AT_MOST
        // maxHeight, so an EXACTLY spec now forces the smaller height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, mode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // This is the height of the default display in pixels, taken when init runs; later screen
        // changes do not update the cap.
        return manager.getDefaultDisplay().getHeight();
    }
}
