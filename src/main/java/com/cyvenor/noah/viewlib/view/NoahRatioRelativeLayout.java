/*
 * RelativeLayout that can force its size to a fixed height-to-width ratio. Attributes set the
 * ratio parts, a scale, and which side is the reference. In onMeasure, the reference side comes
 * from the parent's spec and is multiplied by the scale; the other side is derived from the ratio,
 * and the superclass measures with both sides exact. With ref set to REF_DEFAULT, it measures like
 * its superclass.
 */
package com.cyvenor.noah.viewlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.rallerel.imgo.nightmode.view.SkinnableRelativeLayout;
import com.cyvenor.noah.res.ResourceIds;

public class NoahRatioRelativeLayout extends SkinnableRelativeLayout {


    public static final int REF_WIDTH = 0;
    public static final int REF_HEIGHT = 1;
    /**
     * Any ref other than REF_WIDTH or REF_DEFAULT, including REF_HEIGHT, takes the
     * height-reference branch in onMeasure.
     */
    public static final int REF_DEFAULT = 10;

    private int ref;
    private float ratio;
    private float ratioWidth, ratioHeight, ratioScale;

    public NoahRatioRelativeLayout(Context context) {
        this(context, null);
    }

    public NoahRatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoahRatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableResources.NoahRatioRelativeLayout);

        ratioWidth = array.getFloat(ResourceIds.StyleableResources.NoahRatioRelativeLayout_ratioWidth, 1.0f);

        ratioHeight = array.getFloat(ResourceIds.StyleableResources.NoahRatioRelativeLayout_ratioHeight, 1.0f);

        ratioScale = array.getFloat(ResourceIds.StyleableResources.NoahRatioRelativeLayout_ratioRef, 1.0f);

        ref = array.getInt(ResourceIds.StyleableResources.NoahRatioRelativeLayout_ref, REF_WIDTH);

        // For example, ratioWidth 16 and ratioHeight 9 give a ratio of 0.5625; the default parts
        // of 1 give 1.
        ratio = ratioHeight / ratioWidth;

        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (REF_DEFAULT == ref) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // getDefaultSize with a default of 0 gives the spec size for AT_MOST and EXACTLY and 0
            // for UNSPECIFIED, so an unspecified reference side produces a size of 0.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

            int width, height;
            if (REF_WIDTH == ref) {
                // For example, with a spec width of 1080, scale 1 and ratio 0.5625, the width is
                // 1080 and the height is (int) 607.5, which is 607.
                width = (int) (this.getMeasuredWidth() * ratioScale);
                height = (int) (width * ratio);
            } else {
                height = (int) (this.getMeasuredHeight() * ratioScale);
                // For example, with a spec height of 607 and ratio 0.5625, the width is (int)
                // 1079.1, which is 1079.
                width = (int) (height / ratio);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * 设置参考宽/高的视图
     */
    public void setRef(int ref) {
        this.ref = ref;
    }

    /**
     * Stores the values only when height/width is positive, so zero, negative or NaN results keep
     * the old ratio. The new ratio applies at the next measure pass.
     */
    public void setRatio(float height, float width) {
        float temp = height / width;
        if (temp > 0) {
            ratio = temp;
            ratioHeight = height;
            ratioWidth = width;
        }
    }

    /**
     * Expresses the ratio as parts of 1 wide and ratio high, so ratioHeight/ratioWidth stays equal
     * to ratio.
     */
    public void setRatio(float ratio) {
        if (ratio > 0) {
            this.ratio = ratio;
            ratioWidth = 1.0F;
            ratioHeight = ratioWidth * ratio;
        }
    }

    /**
     * Sets the scale applied to the reference side in onMeasure; for example, 0.5 halves both
     * sides.
     */
    public void setRationRef(float ratio) {
        this.ratioScale = ratio;
    }
}
